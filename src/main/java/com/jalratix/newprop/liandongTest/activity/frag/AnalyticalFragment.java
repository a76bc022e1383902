/*
 * Shows an estate's daily reports for a chosen period in a pull-to-refresh list that is loaded
 * page by page. The host calls setFilter and setEstId and then notify to load page 0. A pull-down
 * reloads from index 0, and a pull-up requests the next page through the shared EstateReportBul.
 * success merges each page into list and the adapter and passes the report to CallBack while the
 * fragment is visible.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.adapter.AnalyticalAdapter;
import com.jalratix.newprop.liandongTest.bean.DailyReport;
import com.jalratix.newprop.liandongTest.bean.EstateReport;
import com.jalratix.newprop.liandongTest.bean.EstateReportBean;
import com.jalratix.newprop.liandongTest.reqbuilder.EstateReportBul;

import java.util.ArrayList;
import java.util.List;

public class AnalyticalFragment extends BaseFrag implements PullToRefreshListView.OnRefreshListener {
    public static final String FILTER = "FILTER";
    private PullToRefreshListView listView;
    private AnalyticalAdapter adapter;
    private List<DailyReport> list = new ArrayList<>();
    private EstateReportBul estateReportBul;
    /**
     * Used both as the request row count and as the step between page indexes; it is 0 until
     * setFilter picks a known period.
     */
    private int pageSize;
    /**
     * Records which pull started the pending request, so success knows whether to replace the list
     * or append to it.
     */
    private PullToRefreshListView.State state;
    /**
     * Only passed to the adapter, so a change takes effect on the next successful load.
     */
    private boolean showRenchou = false;
    private StringBuilder sbFilter = new StringBuilder();
    private StringBuilder sbEstId = new StringBuilder();
    private EstateReport mEstateReport;
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void callBack(EstateReport estateReport);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.layout_pulllistview);
    }

    @Override
    protected void initView() {
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        listView.setOnRefreshListener(this);
        listView.setRefreshMore(false);
    }

    public void setFilter(int filter) {
        // Filter values other than 0, 1 and 2 leave the previous period and page size unchanged.
        switch (filter) {
            case 0:
                sbFilter.setLength(0);
                sbFilter.append("last7Days");
                pageSize = 10;
                break;
            case 1:
                sbFilter.setLength(0);
                sbFilter.append("last30Days");
                pageSize = 30;
                break;
            case 2:
                sbFilter.setLength(0);
                sbFilter.append("all");
                pageSize = 30;
                break;
        }
    }

    public void setEstId(String estId) {
        sbEstId.setLength(0);
        sbEstId.append(estId);
    }

    /**
     * @param obj "click" re-delivers the last report, anything else reloads
     */
    @Override
    public void notify(final Object obj) {
        if (listView == null) {
            // Before initView has run, the call is retried every 100 ms until the list view
            // exists.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnalyticalFragment.this.notify(obj);
                }
            }, 100);
        } else if (!"click".equals(obj.toString())) {
            // The builder is created once and reused; each reload reapplies the period, estate and
            // page size before restarting at index 0.
            if (estateReportBul == null) {
                estateReportBul = new EstateReportBul(getActivity(), this);
            }
            estateReportBul.setFilter(sbFilter.toString());
            estateReportBul.setEstId(sbEstId.toString());
            estateReportBul.set_rCnt(pageSize);
            resetIndex();
        } else {
            callBack(mEstateReport);
        }
    }
    public void setShowRenchou(boolean showRenchou){
        this.showRenchou = showRenchou;
    }


    private void resetIndex() {
        // The down-refresh state makes success clear the old rows before adding page 0.
        state = PullToRefreshListView.State.DOWN_REFRESHING;
        estateReportBul.set_index(0);
        request();
    }

    private void request() {
        request(estateReportBul);
    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        // The refresh indicator is stopped before the type check, so it ends even when the result
        // is not an EstateReportBean.
        listView.onRefreshComplete();
        if (obj instanceof EstateReportBean) {
            EstateReportBean estateReportBean = (EstateReportBean) obj;
            if (estateReportBean == null || estateReportBean.getEstateReport() == null) {
                return;
            }
            mEstateReport = estateReportBean.getEstateReport();
            // The callback fires for the fragment shown, even when the report has no list, and the
            // list and view are then left unchanged; a hidden one re-delivers it when shown.
            if (!isHidden()) {
                callBack(mEstateReport);
            }
            List<DailyReport> temp = mEstateReport.getList();
            if (temp != null) {
                if (state == PullToRefreshListView.State.DOWN_REFRESHING) {
                    listView.smoothScrollToPosition(0);
                    list.clear();
                }
                list.addAll(temp);
                if (adapter == null) {
                    adapter = new AnalyticalAdapter(getActivity(), list,showRenchou);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setShowRenchou(showRenchou);
                    adapter.notifyDataSetChanged();
                }

                // A page shorter than pageSize is the last one, so pull-up is turned off; for
                // example, 7 rows with pageSize 10 disables it, while exactly 10 keeps it on.
                if (temp.size() < pageSize) {
                    listView.setRefreshMore(false);
                } else {
                    listView.setRefreshMore(true);
                }
                if (list.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onPullUpRefresh() {
        state = PullToRefreshListView.State.UP_REFRESHING;
        // The index advances by one page per pull-up, 0 to 10 to 20 for a page size of 10; pull-up
        // is turned on only after a success, so the builder exists by then.
        estateReportBul.set_index(estateReportBul.get_index() + pageSize);
        request();
    }

    @Override
    public void onPullDownRefresh() {
        resetIndex();
    }

    /**
     * Does nothing when no CallBack is registered, so reports are simply not forwarded.
     */
    private void callBack(EstateReport mEstateReport) {
        if (callBack != null) {
            callBack.callBack(mEstateReport);
        }
    }
}
