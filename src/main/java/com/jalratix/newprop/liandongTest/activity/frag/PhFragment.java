/*
 * Shows a pull-to-refresh list of estates fetched through the request builder supplied by
 * setBaseReqBul, which must be set before any load or refresh. Paging uses an offset: reset sets
 * the index to 0 and each pull-up adds 10. success hands EstBean data to loadData with the current
 * state, which replaces or appends mList. Tapping a row opens EstDetailActivity with that estate's
 * id.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.cyrotor.lib.views.PullToRefreshListView.OnRefreshListener;
import com.cyrotor.lib.views.PullToRefreshListView.State;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;
import com.jalratix.newprop.liandongTest.adapter.EstPHAdapter;
import com.jalratix.newprop.liandongTest.bean.EstBean;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.jalratix.newprop.liandongTest.reqbuilder.BaseReqBul;
import com.jalratix.newprop.liandongTest.reqbuilder.HeatBul;

import java.util.ArrayList;
import java.util.List;

import static com.cyrotor.lib.views.PullToRefreshListView.State.DOWN_REFRESHING;
import static com.cyrotor.lib.views.PullToRefreshListView.State.UP_REFRESHING;

public class PhFragment extends BaseFrag implements AdapterView.OnItemClickListener, OnRefreshListener {

    private BaseReqBul baseReqBul;

    private PullToRefreshListView listView;
    private EstPHAdapter adapter;
    private List<Estate> mList = new ArrayList<>();

    /**
     * The initial DOWN_REFRESHING is what a click-triggered reset relies on, since reset does not
     * set the state.
     */
    private State state = DOWN_REFRESHING;

    public void setBaseReqBul(BaseReqBul baseReqBul) {
        this.baseReqBul = baseReqBul;
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.layout_pulllistview);
    }

    @Override
    protected void initView() {
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);

        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setRefreshMore(false);
    }

    @Override
    public void notify(final Object obj) {
        // Before initView, listView is null, so the call is retried every 100 ms on a Handler
        // until it is set.
        if (listView == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PhFragment.this.notify(obj);
                }
            }, 100L);
        } else if ("click".equals(obj.toString()) && mList.size() == 0) {
            loadingDlg();
            reset();
        }
    }

    /**
     * Rewinds the offset to the first row; callers set the state themselves.
     */
    private void reset(){
        baseReqBul.set_index(0);
        requst();
    }

    private void requst(){
        request(baseReqBul);
    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        cancelLoadingDiloag();

        if(obj instanceof EstBean){
            EstBean estBean = (EstBean) obj;
            loadData(estBean.getData(),state);
        }
    }

    /**
     * A null list does nothing beyond ending the refresh animation, leaving mList and the pull-up
     * setting unchanged.
     */
    public void loadData(List<Estate> list, State state) {

        listView.onRefreshComplete();

        if (list != null) {
            if (DOWN_REFRESHING.equals(state)) {
                mList.clear();
                listView.smoothScrollToPosition(0);
            }
            mList.addAll(list);
            if (adapter == null) {
                adapter = new EstPHAdapter(getActivity(), mList);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            // Fewer than 10 rows marks the last page: 6 rows turn pull-up off, 10 rows turn it on.
            if (list.size() < 10) {
                listView.setRefreshMore(false);
            } else {
                listView.setRefreshMore(true);
            }

            // A HeatBul builder never allows pull-up, whatever the page size.
            if (baseReqBul instanceof HeatBul) {
                listView.setRefreshMore(false);
            }
        }
    }

    @Override
    public void onPullUpRefresh() {
        state = UP_REFRESHING;
        // Offset paging in steps of 10: index 0 becomes 10, then 20.
        baseReqBul.set_index(baseReqBul.get_index() + 10);
        requst();
    }

    @Override
    public void onPullDownRefresh() {
        state = DOWN_REFRESHING;
        reset();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 of the list view is not an item, so positions are shifted by one: position 3 opens
        // mList.get(2).
        if (position < 1) {
            return;
        }
        Intent intent = new Intent(getActivity(), EstDetailActivity.class);
        intent.putExtra("ESTID", mList.get(position - 1).getEstId());
        startActivity(intent);
    }
}
