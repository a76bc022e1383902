/*
 * Base activity giving subclasses the same request, session-check and loading-dialog plumbing as
 * the fragment base. onCreate takes the shared Volley queue, onResume and onPause report to JPush
 * and Umeng analytics, and onStart checks the image loader setup. Responses pass through response
 * on their way to success, while failures show a toast and close the dialog.
 */
package com.jalratix.newprop.liandongTest.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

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
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragAct extends FragmentActivity implements ResponseListener {

    /** 加载dialog */
    private AlertDialog loadingDialog;

    protected RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue is fetched here, so request and cancelAll need onCreate to have run first.
        mQueue = MyVolley.getRequestQueue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause reports to both libraries are paired between onResume and onPause.
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this); // 友盟统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this); // 友盟统计
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 检查ImageLoader
        CheckImageLoaderConfiguration.checkImageLoaderConfiguration(this);
    }

    protected void request(RequestBuilder builder) {
        mQueue.add(new GsonRequest(builder));
    }

    /**
     * 中断请求
     */
    protected void cancelAll() {
        mQueue.cancelAll(this.getClass().getName());
    }

    public void success(Object data) {

    }

    @Override
    public void responseError(VolleyError error) {
        try {
            // Unlike the fragment base, there is no attached check before the toast, and the
            // dialog is closed only if showing the toast does not throw.
            showToast(getString(R.string.loading_error));
            cancelLoadingDiloag();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void response(Object data) {
        try {
            // 判断是否session超时
            if (data instanceof SessionCheck) {
                SessionCheck sData = (SessionCheck) data;
                // success runs only when SessionTimeout returns true for the response's code.
                if (onSessionTimeout(sData.getRCode())) {
                    // 成功处理
                    success(data);
                }
            } else {
                // Results without SessionCheck are logged and still passed to success, skipping
                // the timeout check.
                WLog.p(data.getClass().getName() + "没有实现SessionCheck");
                success(data);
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
    protected boolean onSessionTimeout(int errorCode) {
        // Subclasses may override this check; its result decides whether response calls success.
        return SessionTimeout.onSessionTimeout(this, errorCode);
    }

    protected void loadingDlg() {
        showLoadingDiloag(getString(R.string.loading));
    }

    protected void showLoadingDiloag(String message) {
        showLoadingDiloag(message, false);
    }

    protected void showLoadingDiloag(String message, boolean cancel) {
        // Closes any dialog still showing before building a new one; an empty or null message uses
        // LoadingDialog's constructor without a message.
        cancelLoadingDiloag();
        if (TextUtils.isEmpty(message)) {
            loadingDialog = new LoadingDialog(this);
        } else {
            loadingDialog = new LoadingDialog(this, message);
        }
        loadingDialog.setCancelable(cancel);
        loadingDialog.show();
    }

    protected void cancelLoadingDiloag() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    protected void showToast(String message) {
        ToastUtil.show(this, message);
    }
}
