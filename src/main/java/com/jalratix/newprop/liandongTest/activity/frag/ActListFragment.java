/*
 * Fragment showing a pull-to-refresh list of Act items, with a search box added as a list header.
 * It fetches nothing itself. Search text and pull gestures go out to the host through
 * OnSearchCallBack and OnListViewPullListener. The host hands fetched pages back through loadData,
 * which either replaces or appends to actDataAll. Tapping a row opens ActDetailActivity with that
 * item's id.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.cyrotor.lib.views.PullToRefreshListView.OnRefreshListener;
import com.cyrotor.lib.views.PullToRefreshListView.State;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.navigate2.ActDetailActivity;
import com.jalratix.newprop.liandongTest.adapter.ActAdapter;
import com.jalratix.newprop.liandongTest.bean.Act;
import com.jalratix.newprop.liandongTest.interfaces.OnListViewPullListener;
import com.jalratix.newprop.liandongTest.interfaces.OnSearchCallBack;
import com.jalratix.newprop.liandongTest.widget.SearchViewEx;
import com.jalratix.newprop.liandongTest.widget.SearchViewEx.CallBack;

import java.util.ArrayList;
import java.util.List;

public class ActListFragment extends BaseFrag implements OnItemClickListener, OnRefreshListener {

    /**
     * Backing list shared with the adapter; loadData changes it in place and then notifies the
     * adapter.
     */
    private ArrayList<Act> actDataAll;
    private ActAdapter adapter;
    private PullToRefreshListView listView;
    private OnSearchCallBack onSearchCallBack;
    private SearchViewEx searchViewEx;
    private OnListViewPullListener onListViewPullListener;
    /**
     * Holds the trimmed current search text, updated on every keystroke and sent when the search
     * key is pressed.
     */
    private StringBuilder searchTitle = new StringBuilder();

    public ActListFragment() {

    }

    public void setOnSearchCallBack(OnSearchCallBack onSearchCallBack) {
        this.onSearchCallBack = onSearchCallBack;
    }

    public void setOnListViewPullListener(OnListViewPullListener onListViewPullListener) {
        this.onListViewPullListener = onListViewPullListener;
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setLayoutId(R.layout.fragment_actlist);
    }

    @Override
    protected void initView() {
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        actDataAll = new ArrayList<Act>();
        adapter = new ActAdapter(getActivity(), actDataAll);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        // Load-more stays off until a page of at least 10 items arrives in loadData.
        listView.setRefreshMore(false);
        searchViewEx = new SearchViewEx(getActivity());
        searchViewEx.setHint("请输入楼盘名");
        listView.addHeaderView(searchViewEx);
        searchViewEx.setCallBack(new CallBack() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box sends an empty search at once, while non-empty text is only
                // sent from onEditorAction.
                searchTitle.setLength(0);
                searchTitle.append(s.toString().trim());
                if (TextUtils.isEmpty(s)) {
                    if (onSearchCallBack != null) {
                        onSearchCallBack.callBack("");
                    }
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (onSearchCallBack != null) {
                        onSearchCallBack.callBack(searchTitle.toString());
                    }
                }
                // The keyboard is hidden and true is returned for any editor action, not only
                // search.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchViewEx.getWindowToken(), 0);
                return true;
            }
        });
    }

    public void loadData(List<Act> listData, State state) {
        // With null listData only the dialog is closed; onRefreshComplete is not called.
        cancelLoadingDiloag();
        if (listData != null) {
            // A pull-down result replaces the contents and scrolls to the top; any other state
            // appends, as for a pull-up page.
            if (State.DOWN_REFRESHING.equals(state)) {
                actDataAll.clear();
                listView.smoothScrollToPosition(0);
            }
            listView.onRefreshComplete();
            actDataAll.addAll(listData);
            if (adapter == null) {
                adapter = new ActAdapter(getActivity(), actDataAll);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // A page shorter than 10 is taken as the last one: 7 items turn load-more off, 10 turn
            // it on.
            if (listData.size() < 10) {
                listView.setRefreshMore(false);
            } else {
                listView.setRefreshMore(true);
            }
            // Checked after appending, so the toast appears only when the whole list is empty, not
            // just this page.
            if (actDataAll.size() == 0) {
                showToast("没有数据");
            }
        }
    }

    @Override
    public void onPullUpRefresh() {
        // Pull-up is ignored while the list is empty, so nothing is requested before a first page
        // exists.
        if (actDataAll.size() <= 0) {
            return;
        }
        if (onListViewPullListener != null) {
            onListViewPullListener.onRequestListener(State.UP_REFRESHING);
        }
    }

    @Override
    public void onPullDownRefresh() {
        if (onListViewPullListener != null) {
            onListViewPullListener.onRequestListener(State.DOWN_REFRESHING);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Positions count two rows ahead of the data, one being the search header added in
        // initView; position 2 maps to actDataAll index 0, and taps on the header rows fall out of
        // range and are ignored.
        int index = position - 2;
        if (index < 0 || index >= actDataAll.size()) {
            return;
        }
        String actId = actDataAll.get(index).getActId();
        Intent intent = new Intent(getActivity(), ActDetailActivity.class);
        intent.putExtra("ACTID", actId);
        startActivity(intent);
    }

    public ActAdapter getAdapter() {
        return adapter;
    }

}
