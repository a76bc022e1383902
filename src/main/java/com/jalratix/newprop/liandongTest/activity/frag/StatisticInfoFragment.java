/*
 * Shows a pull-to-refresh list of info items for one estate id and opens a detail screen when a
 * row is tapped. Callers first store an id with setEstId, then call notify. notify waits until the
 * view exists, and it reloads only when the id differs from the one last loaded. Each request goes
 * through one reused InfoList4EstBul builder whose index pages through results in steps of 10.
 * success then either replaces or extends the shared infoAll list, depending on whether the last
 * action was a pull-down or a pull-up.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.navigate1.InfoDetailActivity;
import com.jalratix.newprop.liandongTest.adapter.StatisticAdapter;
import com.jalratix.newprop.liandongTest.bean.Info;
import com.jalratix.newprop.liandongTest.bean.InfoListBean;
import com.jalratix.newprop.liandongTest.reqbuilder.InfoList4EstBul;

import java.util.ArrayList;
import java.util.List;

public class StatisticInfoFragment extends BaseFrag implements PullToRefreshListView.OnRefreshListener,
        AdapterView.OnItemClickListener {

    private PullToRefreshListView listview;
    private TextView nullText;
    private StatisticAdapter statisticAdapter;
    /**
     * Records which kind of load is in flight, so success knows whether to replace the list
     * (pull-down) or append to it (pull-up).
     */
    private PullToRefreshListView.State state_lv = PullToRefreshListView.State.DOWN_REFRESHING;
    private List<Info> infoAll;
    private InfoList4EstBul infoList4EstBul;
    /**
     * tempEstId is the id most recently handed in, and mEstId is the id whose data is actually
     * loaded; notify compares the two to skip a reload for the same estate.
     */
    private String tempEstId, mEstId;


    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.layout_pulllistview);
    }

    @Override
    protected void initView() {
        nullText = (TextView) view.findViewById(R.id.nullText);
        listview = (PullToRefreshListView) view.findViewById(R.id.listView);
        listview.setOnItemClickListener(this);
        listview.setOnRefreshListener(this);
        // Loading more stays off until a full page of results has come back.
        listview.setRefreshMore(false);
        infoAll = new ArrayList<>();
    }

    public void setEstId(String estId) {
        this.tempEstId = estId;
    }

    /**
     * If the list view is not built yet, the call reposts itself through a Handler on the calling
     * thread's Looper every 200 ms until it is.
     */
    @Override
    public void notify(final Object obj) {
        if (listview == null) {
            // view not created yet, retry shortly
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    StatisticInfoFragment.this.notify(obj);
                }
            }, 200);
        } else if (!tempEstId.equals(mEstId)) {
            // The builder is created on first use only and then kept, so the paging index and the
            // id live on one object.
            mEstId = tempEstId;
            if (infoList4EstBul == null) {
                infoList4EstBul = new InfoList4EstBul(getActivity(), this);
            }
            infoList4EstBul.setEstId(mEstId);
            loadingDlg();
            resetIndex();
        }

    }

    public void refresh() {
        resetIndex();
    }

    /**
     * Requires that notify has already created the builder, since the index is set on it directly;
     * refresh and pull-down both restart from index 0.
     */
    private void resetIndex() {
        state_lv = PullToRefreshListView.State.DOWN_REFRESHING;
        infoList4EstBul.set_index(0);
        request();
    }

    private void request() {
        request(infoList4EstBul);
    }

    /**
     * A null list leaves the rows, the empty text and the load-more setting unchanged, although
     * the refresh indicator is still stopped.
     */
    @Override
    public void success(Object object) {
        cancelLoadingDiloag();
        InfoListBean bean = (InfoListBean) object;
        List<Info> infos = bean.getList();
        listview.onRefreshComplete();
        if (infos != null) {
            if (PullToRefreshListView.State.DOWN_REFRESHING.equals(state_lv)) {
                infoAll.clear();
                listview.smoothScrollToPosition(0);
            }
            infoAll.addAll(infos);
            if (statisticAdapter == null) {
                statisticAdapter = new StatisticAdapter(getActivity(), infoAll);
                listview.setAdapter(statisticAdapter);
            } else {
                statisticAdapter.notifyDataSetChanged();
            }

            // A short page means the server has no more rows: a page of 7 disables loading more,
            // while a page of exactly 10 enables it.
            if (infos.size() < 10) {
                listview.setRefreshMore(false);
            } else {
                listview.setRefreshMore(true);
            }
            if (infoAll.size() > 0) {
                listview.setVisibility(View.VISIBLE);
                nullText.setVisibility(View.GONE);
            } else {
                listview.setVisibility(View.GONE);
                nullText.setVisibility(View.VISIBLE);
            }

            nullText.setText("没有消息数据");
        }
    }

    /**
     * Moves the offset forward by one page before requesting, so successive pulls ask for 0, 10,
     * 20, and so on.
     */
    @Override
    public void onPullUpRefresh() {
        state_lv = PullToRefreshListView.State.UP_REFRESHING;
        infoList4EstBul.set_index(infoList4EstBul.get_index() + 10);
        request();
    }

    @Override
    public void onPullDownRefresh() {
        resetIndex();
    }

    /**
     * The clicked position is one higher than the index in infoAll, so position 1 opens
     * infoAll.get(0).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
        intent.putExtra("INFOID", infoAll.get(position - 1).getInfoId());
        startActivity(intent);
    }

}
