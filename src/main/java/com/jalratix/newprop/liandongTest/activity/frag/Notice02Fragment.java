/*
 * Shows a paged list of push notices and marks them read on the server. notify("click") starts the
 * first load only while the list is empty, and pull-down or pull-up gestures call reset or
 * onPullUpRefresh, which set the page on pushBul and send it. success passes a PushBean to load,
 * and on a SimpleBean with code 200 it clears the stored "NOTICE_EST" notice and passes "CLEAR" to
 * callBack. The state field, set before each request, tells load whether to replace or append to
 * list.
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
import com.jalratix.newprop.liandongTest.adapter.Notice02Adapter;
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

public class Notice02Fragment extends BaseFrag implements OnRefreshListener {

    private TextView nullText;
    private PullToRefreshListView listView;

    private PushBul pushBul;
    private PostPushUserBul postPushUserBul;

    private Notice02Adapter adapter;
    /**
     * Chosen before each request and read in load: DOWN_REFRESHING replaces the list and also
     * sends postPushUserBul, while UP_REFRESHING appends.
     */
    private State state = DOWN_REFRESHING;

    /**
     * Filled in place by load and emptied by notify("CLEAR"); its size decides the empty-state
     * text and whether a click starts a first load.
     */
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
        // Pull-up stays off until a page of at least 10 items arrives in load.
        listView.setRefreshMore(false);

        pushBul = new PushBul(getActivity(),this);
        pushBul.setTarget(1);
        pushBul.setCategory("11,12,13");

        postPushUserBul = new PostPushUserBul(getActivity(),this);
        postPushUserBul.setTarget(1);
    }

    @Override
    public void notify(final Object obj) {
        // Before initView has run, listView is still null, so the call is retried every 100 ms on
        // a Handler of the calling thread's Looper until the view exists.
        if (listView == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Notice02Fragment.this.notify(obj);
                }
            }, 100L);
        } else if ("click".equals(obj.toString()) && list.size() == 0) {
            // A click only loads when nothing is shown yet, so selecting a filled list again does
            // not refetch it.
            loadingDlg();
            reset();
        } else if ("CLEAR".equals(obj.toString())) {

            // Empties the list and turns off pull-up; if no adapter exists yet, one is created so
            // the empty list is bound.
            list.clear();
            listView.setRefreshMore(false);

            if (adapter == null) {
                adapter = new Notice02Adapter(getActivity(), list);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Page 1 plus DOWN_REFRESHING makes load replace the list rather than append to it.
     */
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
            // An rCode of -1 skips load, so the pull-to-refresh header is completed here and the
            // list is left unchanged.
            if(pushBean.getRCode() == -1){
                listView.onRefreshComplete();
                listView.setRefreshMore(false);
            }else{
                load(pushBean.getList());
            }
        }else if(obj instanceof SimpleBean){
            SimpleBean simpleBean = (SimpleBean) obj;
            if(200 == simpleBean.getRCode()){
                NoticePrf.clearNotice(getActivity(),"NOTICE_EST");
                if(callBack != null){
                    callBack.callBack("CLEAR");
                }
            }
        }

        // Runs after both branches, so a -1 response or a SimpleBean also refreshes the
        // empty-state view.
        if(list.size() == 0){
            nullText.setText("暂无数据");
            nullText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else{
            nullText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void load(List<Push> temp){
        listView.onRefreshComplete();
        if (DOWN_REFRESHING.equals(state)) {

            // Every down refresh, including the first load after a click, also sends
            // postPushUserBul before the list is replaced.
            request(postPushUserBul);

            list.clear();
            listView.smoothScrollToPosition(0);
        }

        if (temp != null) {
            list.addAll(temp);
        }

        if (adapter == null) {
            adapter = new Notice02Adapter(getActivity(), list);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // A full page enables pull-up: 10 or more new items turn it on, while 7 items or a null
        // page turn it off.
        if (temp != null && temp.size() >= 10) {
            listView.setRefreshMore(true);
        } else {
            listView.setRefreshMore(false);
        }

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
        // Moves to the next page, e.g. from 1 to 2, and UP_REFRESHING makes load append it.
        pushBul.setPage(pushBul.getPage() + 1);
        request();
    }

    @Override
    public void onPullDownRefresh() {
        reset();
    }
}
