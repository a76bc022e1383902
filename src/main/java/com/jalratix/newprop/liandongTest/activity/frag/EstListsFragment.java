/*
 * Shows a pull-to-refresh list of estates whose data comes from the caller. Pull gestures are
 * passed to an OnListViewPullListener with the refresh state, and the caller returns the rows and
 * that state through loadData. loadData replaces rows on a pull-down and appends on a pull-up,
 * enables pull-up only after a full page of 10, and swaps the list for the xiaomu view when no
 * rows remain. A tap opens EstDetailActivity with the estate id, and a long press passes the id to
 * an OnLongClickResult. Both listeners are optional and null-checked.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;
import com.jalratix.newprop.liandongTest.adapter.EstAdapter;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.jalratix.newprop.liandongTest.interfaces.OnListViewPullListener;
import com.jalratix.newprop.liandongTest.interfaces.OnLongClickResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表查看
 */
public class EstListsFragment extends BaseFrag implements  AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
        ,PullToRefreshListView.OnRefreshListener{
    private PullToRefreshListView listView;
    /**
     * Rows in adapter order. A list position p maps to index p - 1 because of the pull header.
     */
    private ArrayList<Estate> housesInfoAll;
    private EstAdapter adapter;
    private TextView xiaomu;
    private OnListViewPullListener onListViewPullListener;
    private OnLongClickResult onLongClickResult;
    public void setOnListViewPullListener(OnListViewPullListener onListViewPullListener){
        this.onListViewPullListener=onListViewPullListener;
    }

    public void setOnLongClickResult(OnLongClickResult onLongClickResult) {
        this.onLongClickResult = onLongClickResult;
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_estlists);
    }

    @Override
    protected void initView() {
        xiaomu = (TextView) view.findViewById(R.id.xiaomu);
        listView =  (PullToRefreshListView) view.findViewById(R.id.listView);
        housesInfoAll = new ArrayList<Estate>();
        adapter = new EstAdapter(getActivity(), housesInfoAll);
        listView.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.blank_footview, null));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnRefreshListener(this);
        // Pull-up stays off until loadData receives a full page.
        listView.setRefreshMore(false);
    }

    public void loadData(List<Estate> list, PullToRefreshListView.State state) {
        cancelLoadingDiloag();
        // A null list only closes the loading dialog; rows, refresh state and visibility stay as
        // they were.
        if (list != null) {
            // A pull-down result replaces the old rows and scrolls to the top; any other state
            // appends.
            if (PullToRefreshListView.State.DOWN_REFRESHING.equals(state)) {
                housesInfoAll.clear();
                listView.smoothScrollToPosition(0);
            }
            listView.onRefreshComplete();
            housesInfoAll.addAll(list);
            if (adapter == null) {
                adapter = new EstAdapter(getActivity(), housesInfoAll);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Fewer than 10 rows is taken as the last page. For example, 7 rows turns pull-up off,
            // while 10 leaves it on.
            if (list.size()<10){
                listView.setRefreshMore(false);
            }else{
                listView.setRefreshMore(true);
            }
            // The check uses the total after appending, so an empty pull-up after earlier rows
            // keeps the list shown. The xiaomu view appears only when no rows exist at all.
            if (housesInfoAll.size()==0){
                xiaomu.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }else{
                xiaomu.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onPullUpRefresh() {
        // Pull-up is ignored while there are no rows, so no next page is asked for an empty list.
        if (housesInfoAll.size()>0&&onListViewPullListener!=null){
            onListViewPullListener.onRequestListener(PullToRefreshListView.State.UP_REFRESHING);
        }
    }

    @Override
    public void onPullDownRefresh() {
        if (onListViewPullListener!=null){
            onListViewPullListener.onRequestListener(PullToRefreshListView.State.DOWN_REFRESHING);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the pull header, positions past the data are the footer
        if (position <= 0 || position > housesInfoAll.size()) {
            return;
        }
        Intent intent = new Intent(getActivity(), EstDetailActivity.class);
        // For example, position 1 is the first estate, at index 0.
        intent.putExtra("ESTID", housesInfoAll.get(position - 1).getEstId());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same bounds as onItemClick, so presses on the header or footer do nothing.
        if (onLongClickResult!=null&&position>0&&position<=housesInfoAll.size()){
            onLongClickResult.onLongClickResult(housesInfoAll.get(position -1).getEstId());
        }
        // Returns true even when nothing was handled; this consumes the long press, so onItemClick
        // does not also fire.
        return true;
    }

    /**
     * Returns the adapter created in initView; it is null before initView runs.
     */
    public EstAdapter getAdapter(){
        return adapter;
    }
}
