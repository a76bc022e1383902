/*
 * Shows one estate's month-grouped records, built by GetEstFollowBul requests, in an expandable
 * list that pages in further results on scroll. notify receives the estate id, waits until the
 * list view exists, then requests page 1 with a loading dialog. success checks the total count
 * against the current page to decide whether more remain and passes the groups to load. load
 * appends the groups, joins a same-month boundary group, refreshes the adapter and expands all
 * groups. The flags loadMore and loadStatus keep scroll requests from overlapping or running past
 * the last page, and responseError undoes a failed page increment.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.adapter.Data4EstAdapter04;
import com.jalratix.newprop.liandongTest.bean.Data4EstBean04;
import com.jalratix.newprop.liandongTest.bean.Data4EstGroup04;
import com.jalratix.newprop.liandongTest.reqbuilder.GetEstFollowBul;

import java.util.ArrayList;
import java.util.List;

public class EstDateFragment04 extends BaseFrag {
    /**
     * Cleared when the scroll listener sends a page and set again by load or responseError, so a
     * page is never requested twice at once.
     */
    private boolean loadMore = true;
    /**
     * 0 before any response, 1 while more pages may exist, 2 once success has found the last page.
     * Scroll paging needs 1.
     */
    private int loadStatus = 0;
    private ExpandableListView exListView;
    private Data4EstAdapter04 adapter;
    private List<Data4EstGroup04> list = new ArrayList<Data4EstGroup04>();
    private GetEstFollowBul getEstFollowBul;
    private ProgressBar footerProgressBar;
    private TextView footerTipsTextView;
    private View footerView;

    @Override
    protected void setLayout(Bundle savedInstanceState) {

        setLayoutId(R.layout.frag_estdata);
    }

    @Override
    protected void initView() {
        exListView = (ExpandableListView) view.findViewById(R.id.exListView);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.client_footview, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footerProgressBar);
        footerTipsTextView = (TextView) footerView.findViewById(R.id.footerTipsTextView);
        exListView.addFooterView(footerView);
        // Consuming group taps keeps groups open as load left them.
        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
        exListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer, so the bottom is reached when the footer
                // shows. For example, 6 + 7 == 13.
                if (firstVisibleItem + visibleItemCount == totalItemCount && loadStatus == 1 && loadMore) {
                    loadMore = false;
                    if (getEstFollowBul != null) {
                        // Raising the page first means success measures the total against the page
                        // just sent.
                        getEstFollowBul.setPage(getEstFollowBul.getPage() + 1);
                        request();
                    }
                }
            }
        });
        setLoadTips(true);
    }

    @Override
    public void notify(final Object obj) {
        // If initView has not run yet, this retries every 100 ms through a Handler on the calling
        // thread's looper.
        if (exListView == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EstDateFragment04.this.notify(obj);
                }
            }, 100);
        } else {
            // Each estate id gets a new builder that calls back this fragment.
            getEstFollowBul = new GetEstFollowBul(getActivity(), this);
            getEstFollowBul.setEstId(obj.toString());
            loadingDlg();
            reset();
        }
    }

    private void reset() {
        getEstFollowBul.setPage(1);
        request();
    }

    private void request() {
        request(getEstFollowBul);
    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        cancelLoadingDiloag();
        if (obj instanceof Data4EstBean04) {
            Data4EstBean04 data4EstBean = (Data4EstBean04) obj;
            // Pages hold 10 rows. A total of 18 on page 2 gives 18 < 20, so loading stops and the
            // footer shows the end text. On page 1, 18 < 10 is false.
            if (data4EstBean.getPage().getRAllCnt() < getEstFollowBul.getPage() * 10) {
                loadStatus = 2;
                setLoadTips(false);
            }
            // Because the check comes first, a final first page reaches load with loadStatus at 2
            // rather than 0.
            load(data4EstBean.getList());
        }
    }

    @Override
    public void responseError(VolleyError error) {
        super.responseError(error);
        // A failed next page is asked again at the next scroll.
        if (!loadMore) {
            // Only a scroll-sent page leaves loadMore false, so only that page is rolled back.
            getEstFollowBul.setPage(getEstFollowBul.getPage() - 1);
            loadMore = true;
        }
    }

    private void load(List<Data4EstGroup04> temp) {
        // The list is emptied only when loadStatus is still 0.
        if (loadStatus == 0) {
            loadStatus = 1;
            list.clear();
        }

        // merge the first group into the last one when both are the same month
        if(list.size() > 0 && !temp.isEmpty() && list.get(list.size() - 1).getMonth().equals(temp.get(0).getMonth())) {
            // If the current last group and the first new group share a month, with 5 and 2 rows,
            // the last group becomes 7 rows and the rest of temp is appended. temp itself loses
            // its first element.
            list.get(list.size() - 1).getList().addAll(temp.get(0).getList());
            temp.remove(0);
            list.addAll(temp);
        } else {
            list.addAll(temp);
        }

        // Created once over list; later loads mutate list and only notify.
        if (adapter == null) {
            adapter = new Data4EstAdapter04(list);
            exListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Group taps are consumed, so this loop is the only place groups get opened.
        for (int i = 0; i < list.size(); i++) {
            exListView.expandGroup(i);
        }

        // Allows the scroll listener to request the next page.
        loadMore = true;
    }

    /**
     * true shows the spinner with the loading text. false hides it and shows the end-of-list text
     * once success finds no more pages.
     */
    private void setLoadTips(boolean isLoading) {
        if (isLoading) {
            footerProgressBar.setVisibility(View.VISIBLE);
            footerTipsTextView.setText("加载中...");
        } else {
            footerProgressBar.setVisibility(View.GONE);
            footerTipsTextView.setText("没有更多了");
        }
    }
}
