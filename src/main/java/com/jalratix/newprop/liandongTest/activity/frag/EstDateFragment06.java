/*
 * Loads one estate's month-grouped replies, requested with reply type 21, into an expandable list
 * and appends further pages as the user scrolls. notify accepts the estate id, retries until the
 * list view exists, then creates the GetReplyBul and requests page 1 behind a loading dialog.
 * success stops paging once the total count falls below page × 10, then calls load, which adds the
 * groups, joins a same-month boundary group and expands every group. The scroll listener, loadMore
 * and loadStatus together allow one next-page request at a time and none after the last page.
 * responseError steps the page back after a failed next-page request.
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
import com.jalratix.newprop.liandongTest.adapter.Data4EstAdapter02;
import com.jalratix.newprop.liandongTest.bean.Data4EstBean02;
import com.jalratix.newprop.liandongTest.bean.Data4EstGroup02;
import com.jalratix.newprop.liandongTest.reqbuilder.GetReplyBul;

import java.util.ArrayList;
import java.util.List;

public class EstDateFragment06 extends BaseFrag {
    /**
     * False from the moment the scroll listener sends a page until load or responseError, which
     * blocks duplicate page requests.
     */
    private boolean loadMore = true;
    /**
     * 0 until the first response, 1 while more pages may exist, 2 after the last page. Scroll
     * paging requires 1.
     */
    private int loadStatus = 0;
    private ExpandableListView exListView;
    private Data4EstAdapter02 adapter;
    private List<Data4EstGroup02> list = new ArrayList<Data4EstGroup02>();
    private GetReplyBul getReplyBul;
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
        // Every group tap is consumed, so groups cannot be toggled by the user.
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
                // totalItemCount includes the footer. For example, with 3 rows above view, 10
                // visible and 13 in total, the footer is showing and a page is requested.
                if (firstVisibleItem + visibleItemCount == totalItemCount && loadStatus == 1 && loadMore) {
                    loadMore = false;
                    if (getReplyBul != null) {
                        // The increment comes first so success compares against the page being
                        // fetched.
                        getReplyBul.setPage(getReplyBul.getPage() + 1);
                        request();
                    }
                }
            }
        });
        setLoadTips(true);
    }

    @Override
    public void notify(final Object obj) {
        // This waits for initView by posting itself again after 100 ms on the calling thread's
        // looper.
        if (exListView == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EstDateFragment06.this.notify(obj);
                }
            }, 100);
        } else {
            getReplyBul = new GetReplyBul(getActivity(), this);
            getReplyBul.setEstId(obj.toString());
            // Kept on the builder for every later page as well.
            getReplyBul.setReplyType(21);
            loadingDlg();
            reset();
        }
    }

    private void reset() {
        getReplyBul.setPage(1);
        request();
    }

    private void request() {
        request(getReplyBul);
    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        cancelLoadingDiloag();
        if (obj instanceof Data4EstBean02) {
            Data4EstBean02 data4EstBean02 = (Data4EstBean02) obj;
            // Assuming 10 rows a page, a total of 12 on page 2 gives 12 < 20 and ends paging. On
            // page 1, 12 < 10 is false.
            if (data4EstBean02.getPage().getRAllCnt() < getReplyBul.getPage() * 10) {
                loadStatus = 2;
                setLoadTips(false);
            }
            // If the first page is already the last, loadStatus is 2 when load runs, so load does
            // not clear.
            load(data4EstBean02.getList());
        }
    }

    @Override
    public void responseError(VolleyError error) {
        super.responseError(error);
        // A failed next page is asked again at the next scroll.
        if (!loadMore) {
            // Only a page sent by the scroll listener leaves loadMore false, so only such a page
            // is rolled back.
            getReplyBul.setPage(getReplyBul.getPage() - 1);
            loadMore = true;
        }
    }

    private void load(List<Data4EstGroup02> temp) {
        // The list is cleared only on a load that still finds loadStatus at 0.
        if (loadStatus == 0) {
            loadStatus = 1;
            list.clear();
        }

        // merge the first group into the last one when both are the same month
        if(list.size() > 0 && !temp.isEmpty() && list.get(list.size() - 1).getMonth().equals(temp.get(0).getMonth())) {
            // A same-month pair with 2 and 5 rows becomes one group of 7 rows. Removing temp's
            // first group also changes the response's list.
            list.get(list.size() - 1).getList().addAll(temp.get(0).getList());
            temp.remove(0);
            list.addAll(temp);
        } else {
            list.addAll(temp);
        }

        // Built over list on first use; after that, list changes in place and the adapter is
        // notified.
        if (adapter == null) {
            adapter = new Data4EstAdapter02(list);
            exListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Because taps are swallowed, groups are opened only here.
        for (int i = 0; i < list.size(); i++) {
            exListView.expandGroup(i);
        }
        // Lets the scroll listener ask for the next page.
        loadMore = true;
    }

    /**
     * true shows the spinner with the loading text. false hides it and shows the end-of-list text.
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
