/*
 * Shows a pull-to-refresh list of push notices fetched with target 2 and categories "22,23". The
 * host drives it through notify: a "click" with nothing loaded starts the first load, and "CLEAR"
 * empties the list. Each first-page load also posts the same target and categories through a
 * second request; when that reply carries code 200 the stored "NOTICE_USER" notice is cleared and
 * the callback gets "CLEAR". Pulling down reloads page 1, and pulling up fetches the next page and
 * appends it.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.adapter.Notice01Adapter;
import com.jalratix.newprop.liandongTest.bean.Push;
import com.jalratix.newprop.liandongTest.bean.PushBean;
import com.jalratix.newprop.liandongTest.bean.SimpleBean;
import com.jalratix.newprop.liandongTest.expression.ExpressionBean;
import com.jalratix.newprop.liandongTest.expression.PullParseUtil;
import com.jalratix.newprop.liandongTest.interfaces.CallBack;
import com.jalratix.newprop.liandongTest.pref.NoticePrf;
import com.jalratix.newprop.liandongTest.reqbuilder.PostPushUserBul;
import com.jalratix.newprop.liandongTest.reqbuilder.PushBul;

import java.util.ArrayList;
import java.util.List;

public class Notice01Fragment extends BaseFrag implements PullToRefreshListView.OnRefreshListener {
    private PullToRefreshListView listView;
    private Notice01Adapter adapter;
    private TextView nullText;
    private PushBul pushBul;
    private PostPushUserBul postPushUserBul;
    /**
     * Tells load whether a reply replaces the list (down refresh) or is appended to it (up
     * refresh).
     */
    private PullToRefreshListView.State state = PullToRefreshListView.State.DOWN_REFRESHING;
    private List<Push> list = new ArrayList<>();
    private List<ExpressionBean> expressionBeanList;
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
        // Load-more stays off until a page of 10 or more items arrives.
        listView.setRefreshMore(false);

        pushBul = new PushBul(getActivity(), this);
        pushBul.setTarget(2);
        pushBul.setCategory("22,23");
        postPushUserBul = new PostPushUserBul(getActivity(), this);
        postPushUserBul.setTarget(2);
        postPushUserBul.setCategory("22,23");


        //表情解析
        expressionBeanList = PullParseUtil.getList(getActivity(),"faceMap_ch.xml");

    }

    @Override
    public void notify(final Object obj) {
        // notify can come before initView has built the views; it retries itself every 100 ms
        // until listView exists.
        if (listView == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Notice01Fragment.this.notify(obj);
                }
            }, 100);
        } else {
            // "click" loads only when nothing is shown yet, so repeated clicks do not reload.
            if ("click".equals(obj.toString()) && list.size() == 0) {
                loadingDlg();
                reset();
            } else if ("CLEAR".equals(obj.toString())) {
                // Empties the list in place and shows it, creating the adapter if no load has
                // happened yet.
                list.clear();
                listView.setRefreshMore(false);
                if (adapter == null) {
                    adapter = new Notice01Adapter(getActivity(), list,expressionBeanList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Starts over from page 1 in down-refresh mode, so the reply replaces the list.
     */
    private void reset() {
        state = PullToRefreshListView.State.DOWN_REFRESHING;
        pushBul.setPage(1);
        request();
    }

    private void request() {
        request(pushBul);
    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        cancelLoadingDiloag();
        if (obj instanceof PushBean) {
            final PushBean pushBean = (PushBean) obj;
            load(pushBean.getList());


        } else if (obj instanceof SimpleBean) {
            SimpleBean simpleBean = (SimpleBean) obj;
            // Only a 200 reply clears the stored notice and passes "CLEAR" on; other codes leave
            // it as it is.
            if (200 == simpleBean.getRCode()) {
                NoticePrf.clearNotice(getActivity(),"NOTICE_USER");
                if (callBack != null)
                    callBack.callBack("CLEAR");
            }

        }
    }

    private void load(List<Push> temp) {
        listView.onRefreshComplete();
        // A first-page reply also posts postPushUserBul and drops the old rows before the new ones
        // are added.
        if (PullToRefreshListView.State.DOWN_REFRESHING.equals(state)) {
            request(postPushUserBul);
            list.clear();
            listView.smoothScrollToPosition(0);
        }

        if (temp != null) {
            list.addAll(temp);
        }
        if (adapter == null) {
            adapter = new Notice01Adapter(getActivity(), list,expressionBeanList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Example: 10 rows enable load-more, 7 rows turn it off; a null page counts as none.
        if (temp != null && temp.size() >= 10) {
            listView.setRefreshMore(true);
        } else {
            listView.setRefreshMore(false);
        }

        // With no rows the empty-text view replaces the list.
        if (list.size() == 0) {
            nullText.setText("暂无数据");
            nullText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            nullText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPullUpRefresh() {
        // The page number advances before the request, and the reply is appended because state is
        // UP_REFRESHING.
        state = PullToRefreshListView.State.UP_REFRESHING;
        pushBul.setPage(pushBul.getPage() + 1);
        request();
    }

    @Override
    public void onPullDownRefresh() {
        reset();
    }


}
