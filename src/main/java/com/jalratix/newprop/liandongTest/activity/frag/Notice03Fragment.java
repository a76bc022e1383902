/*
 * Shows a paged list of push notices for target 3 and category "31", and marks them read on the
 * server. notify("click") starts the first load only while the list is empty, and pull gestures
 * call reset or onPullUpRefresh, which set the page on pushBul and send it. success passes every
 * PushBean list to load, and on a SimpleBean with code 200 it clears the stored "NOTICE_CUSTOMER"
 * notice and sends "CLEAR" to callBack. The state field tells load whether to replace or append.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.cyrotor.lib.views.PullToRefreshListView.OnRefreshListener;
import com.cyrotor.lib.views.PullToRefreshListView.State;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.adapter.Notice03Adapter;
import com.jalratix.newprop.liandongTest.bean.Push;
import com.jalratix.newprop.liandongTest.bean.PushBean;
import com.jalratix.newprop.liandongTest.bean.SimpleBean;
import com.jalratix.newprop.liandongTest.interfaces.CallBack;
import com.jalratix.newprop.liandongTest.pref.NoticePrf;
import com.jalratix.newprop.liandongTest.reqbuilder.PostPushUserBul;
import com.jalratix.newprop.liandongTest.reqbuilder.PushBul;

import java.util.ArrayList;
import java.util.List;

import static com.cyrotor.lib.views.PullToRefreshListView.State.DOWN_REFRESHING;
import static com.cyrotor.lib.views.PullToRefreshListView.State.UP_REFRESHING;

public class Notice03Fragment extends BaseFrag implements OnRefreshListener {


    private PullToRefreshListView listView;
    private TextView nullText;

    private PushBul pushBul;
    private Notice03Adapter adapter;
    /**
     * Set before each request; load replaces the list and sends postPushUserBul on
     * DOWN_REFRESHING, and appends on UP_REFRESHING.
     */
    private State state = DOWN_REFRESHING;

    private PostPushUserBul postPushUserBul;

    private List<Push> list = new ArrayList<>();
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.layout_pulllistview);
    }

    @Override
    protected void initView() {
        nullText = (TextView) view.findViewById(R.id.nullText);
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        listView.setOnRefreshListener(this);
        // Pull-up stays disabled until load gets a page of at least 10 items.
        listView.setRefreshMore(false);

        pushBul = new PushBul(getActivity(),this);
        pushBul.setTarget(3);
        pushBul.setCategory("31");

        postPushUserBul = new PostPushUserBul(getActivity(),this);
        postPushUserBul.setTarget(3);
    }

    @Override
    public void notify(final Object obj) {
        // Before initView, listView is null, so the call is retried every 100 ms on a Handler of
        // the calling thread's Looper until the view exists.
        if (listView == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Notice03Fragment.this.notify(obj);
                }
            }, 100L);
        } else if ("click".equals(obj.toString()) && list.size() == 0) {
            // Loads only while the list is empty, so clicking a filled list does not refetch it.
            loadingDlg();
            reset();
        } else if ("CLEAR".equals(obj.toString())) {

            // Empties the list and disables pull-up, creating and binding the adapter if none
            // exists; the empty-state view is left as it was.
            list.clear();
            listView.setRefreshMore(false);

            if (adapter == null) {
                adapter = new Notice03Adapter(getActivity(), list);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void reset(){
        state = DOWN_REFRESHING;
        pushBul.setPage(1);
        request();
    }

    private void request(){
        request(pushBul);
    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        cancelLoadingDiloag();

        if(obj instanceof PushBean){
            PushBean pushBean = (PushBean) obj;
            // Every PushBean goes to load whatever its code, so load also ends the refresh
            // animation.
            load(pushBean.getList());
        }else if(obj instanceof SimpleBean){
            SimpleBean simpleBean = (SimpleBean) obj;
            if(200 == simpleBean.getRCode()){
                NoticePrf.clearNotice(getActivity(),"NOTICE_CUSTOMER");
                if(callBack != null){
                    callBack.callBack("CLEAR");
                }
            }
        }
    }

    private void load(List<Push> temp){
        listView.onRefreshComplete();
        if (DOWN_REFRESHING.equals(state)) {

            request(postPushUserBul);

            // Cleared only on a down refresh, so page 1 replaces the old items while later pages
            // are appended.
            list.clear();
            listView.smoothScrollToPosition(0);
        }

        if (temp != null) {
            list.addAll(temp);
        }

        if (adapter == null) {
            adapter = new Notice03Adapter(getActivity(), list);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Pull-up is offered only after a full page: 12 items enable it, while 9 items or a null
        // page disable it.
        if (temp != null && temp.size() >= 10) {
            listView.setRefreshMore(true);
        } else {
            listView.setRefreshMore(false);
        }

        // The empty-state view is refreshed only here, so it changes only after a PushBean; with
        // zero items the text is shown and the list hidden.
        if(list.size() == 0){
            nullText.setText("暂无数据");
            nullText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else{
            nullText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPullUpRefresh() {
        state = UP_REFRESHING;
        // Advances one page, e.g. 2 to 3, which load then appends.
        pushBul.setPage(pushBul.getPage() + 1);
        request();
    }

    @Override
    public void onPullDownRefresh() {
        reset();
    }
}
