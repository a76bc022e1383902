/*
 * Shows estates in a pull-to-refresh list but fetches nothing itself. Pull gestures send a
 * DOWN_REFRESHING or UP_REFRESHING request to OnListViewPullListener, and the owner later calls
 * loadData with the results and the same state. Tapping an item opens EstDetailActivity with that
 * estate's ESTID, and a long press reports the id to OnLongClickResult. List position i maps to
 * housesInfoAll at i - 1.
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

public class LDEstListsFragment extends BaseFrag implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullToRefreshListView.OnRefreshListener {

    private TextView xiaomu;
    private PullToRefreshListView listView;
    private ArrayList<Estate> housesInfoAll;
    private EstAdapter adapter;
    private OnListViewPullListener onListViewPullListener;
    private OnLongClickResult onLongClickResult;

    public void setOnListViewPullListener(OnListViewPullListener onListViewPullListener) {
        this.onListViewPullListener = onListViewPullListener;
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
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        // The adapter is built on this same list, so loadData changes it in place and calls
        // notifyDataSetChanged instead of replacing it. Loading more stays off until a full page
        // arrives.
        housesInfoAll = new ArrayList<>();
        adapter = new EstAdapter(getActivity(), housesInfoAll);
        adapter.setShowCity(true);
        listView.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.blank_footview, null)); //加尾部空白
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setRefreshMore(false);
    }

    /**
     * A null result is ignored, apart from closing the loading dialog, and the refresh indicator
     * is not completed. DOWN_REFRESHING replaces the data and scrolls to the top, and any other
     * state appends. A page of under 10 turns off loading more: 7 items turn it off, 10 turn it
     * on. An empty total shows xiaomu and hides the list.
     */
    public void loadData(List<Estate> estates, PullToRefreshListView.State state) {
        cancelLoadingDiloag();
        if (estates != null) {
            if (PullToRefreshListView.State.DOWN_REFRESHING.equals(state)) {
                housesInfoAll.clear();
                listView.smoothScrollToPosition(0);
            }
            listView.onRefreshComplete();
            housesInfoAll.addAll(estates);
            adapter.notifyDataSetChanged();

            if (estates.size() < 10) {
                listView.setRefreshMore(false);
            } else {
                listView.setRefreshMore(true);
            }
            if (housesInfoAll.size() == 0) {
                xiaomu.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                xiaomu.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * A pull-up only requests more once something has been loaded. This stops a load-more request
     * from being sent before the first page.
     */
    public void onPullUpRefresh() {
        if (housesInfoAll.size() > 0 && onListViewPullListener != null) {
            onListViewPullListener.onRequestListener(PullToRefreshListView.State.UP_REFRESHING);
        }
    }

    public void onPullDownRefresh() {
        if (onListViewPullListener != null)
            onListViewPullListener.onRequestListener(PullToRefreshListView.State.DOWN_REFRESHING);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 头部和尾部空白不对应数据项
        if (i <= 0 || i > housesInfoAll.size()) {
            return;
        }
        Intent intent = new Intent(getActivity(), EstDetailActivity.class);
        intent.putExtra("ESTID", housesInfoAll.get(i - 1).getEstId());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Uses the same position range and offset as onItemClick.
        if (onLongClickResult != null && i > 0 && i <= housesInfoAll.size()) {
            onLongClickResult.onLongClickResult(housesInfoAll.get(i - 1).getEstId());
        }
        // Returning true consumes the long-press so no item click follows the callback.
        return true;
    }

    public EstAdapter getAdapter() {
        return adapter;
    }


}
