/*
 * Base fragment that ties a subclass's layout, views and network calls to the fragment lifecycle.
 * onCreateView asks the subclass for its layout through setLayout, and onActivityCreated fetches
 * the shared Volley queue, captures the root view and calls initView. Responses pass a
 * session-timeout check before reaching success. One loading dialog at a time is tracked in
 * loadingDialog.
 */
package com.jalratix.newprop.liandongTest.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.requestbuilder.RequestBuilder;
import com.android.volley.requestbuilder.RequestBuilder.ResponseListener;
import com.cyrotor.lib.imageload.CheckImageLoaderConfiguration;
import com.cyrotor.lib.request.GsonRequest;
import com.cyrotor.lib.util.WLog;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.application.MyVolley;
import com.jalratix.newprop.liandongTest.application.SessionTimeout;
import com.jalratix.newprop.liandongTest.interfaces.SessionCheck;
import com.jalratix.newprop.liandongTest.util.ToastUtil;
import com.jalratix.newprop.liandongTest.widget.LoadingDialog;

public abstract class BaseFrag extends Fragment implements ResponseListener {

    /**
     * Layout resource inflated by onCreateView; subclasses fill it through setLayoutId.
     */
    protected int layoutId;
    protected String fragmentTag;
    /** 加载dialog */
    protected AlertDialog loadingDialog;
    protected View view;
    protected RequestQueue mQueue;

    /**
     * 子类需要的layout
     *
     * @param bundle
     */
    protected abstract void setLayout(Bundle bundle);
    /**
     * FragmentManager
     */
    protected FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setLayout must call setLayoutId here, because layoutId is read by the inflate right
        // after it.
        setLayout(savedInstanceState);
        return inflater.inflate(layoutId, container, false);
    }

    /**
     * 加载layout
     */
    protected void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mQueue = MyVolley.getRequestQueue();
        // view and mQueue are set before initView, so subclasses can call view.findViewById and
        // request from it; fragmentManager is assigned only afterwards and is still null during
        // initView.
        view = getView();
        initView();
        fragmentManager = getFragmentManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 检查ImageLoader
        CheckImageLoaderConfiguration.checkImageLoaderConfiguration(getActivity());
    }

    protected abstract void initView();
    
    /**
     * Hook for pushing data into the fragment from outside; does nothing unless a subclass
     * overrides it.
     */
    public void notify(Object data){
    	
    }

    protected void request(RequestBuilder builder) {
        mQueue.add(new GsonRequest(builder));
    }

    /**
     * 中断请求
     */
    protected void cancelAll() {
        // Cancels queued requests whose Volley tag equals this fragment's fully qualified class
        // name.
        mQueue.cancelAll(this.getClass().getName());
    }

    /**
     * Default handler for responses that pass the session check; empty here.
     */
    public void success(Object data) {

    }

    @Override
    public void responseError(VolleyError error) {
        try {
            // getString needs the fragment attached to an activity, so the toast is skipped once
            // it is detached; the finally block still closes the loading dialog.
            if (isAdded())
                showToast(getString(R.string.loading_error));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cancelLoadingDiloag();
        }
    }

    @Override
    public void response(Object data) {
        try {
            // 判断是否session超时
            if (data instanceof SessionCheck) {
                // Only results implementing SessionCheck reach success, and only when
                // SessionTimeout accepts their code; results of any other type are only logged
                // here.
                SessionCheck sData = (SessionCheck) data;
                if (onSessionTimeout(sData.getRCode())) {
                    // 成功处理
                    success(data);
                }
            } else {
                WLog.p(data.getClass().getName() + "没有实现SessionCheck");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * session超时操作
     *
     * @param errorCode
     * @return
     */
    private boolean onSessionTimeout(int errorCode) {
        return SessionTimeout.onSessionTimeout(getActivity(), errorCode);
    }

    protected void loadingDlg() {
        showLoadingDiloag(getString(R.string.loading));
    }

    protected void showLoadingDiloag(String message) {
        showLoadingDiloag(message, false);
    }

    protected void showLoadingDiloag(String message, boolean cancel) {
        // Any dialog that is still showing is closed first, so a new call never leaves the
        // previous one open.
        cancelLoadingDiloag();
        if (TextUtils.isEmpty(message)) {
            loadingDialog = new LoadingDialog(getActivity());
        } else {
            loadingDialog = new LoadingDialog(getActivity(), message);
        }
        loadingDialog.setCancelable(cancel);
        loadingDialog.show();
    }

    protected void cancelLoadingDiloag() {
        // The reference is cleared only when the dialog was showing; a dialog that was already
        // dismissed stays referenced until the next show replaces it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    protected void showToast(String message) {
        ToastUtil.show(getActivity(), message);
    }
}
