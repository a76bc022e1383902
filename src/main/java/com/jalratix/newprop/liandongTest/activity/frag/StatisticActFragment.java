/*
 * Lists activities for one id in a pull-to-refresh list, ten per page, and loads them itself
 * through an Act4EstBul. The id is staged by setEstId and used only when notify runs. notify waits
 * in 200 ms steps until initView has run, then reloads from the start only when the staged id
 * differs from the loaded one. Pulling down or calling refresh restarts at offset 0, pulling up
 * asks for the next ten, and success replaces or appends rows according to state_lv.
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
import com.jalratix.newprop.liandongTest.activity.navigate2.ActDetailActivity;
import com.jalratix.newprop.liandongTest.adapter.StatisticActAdapter;
import com.jalratix.newprop.liandongTest.bean.Act;
import com.jalratix.newprop.liandongTest.bean.ActListBean;
import com.jalratix.newprop.liandongTest.reqbuilder.Act4EstBul;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘活动Statistic
 */
public class StatisticActFragment extends BaseFrag implements AdapterView.OnItemClickListener,
		PullToRefreshListView.OnRefreshListener {

	private PullToRefreshListView listview;
	private List<Act> actALL;
	private String mEstId;
	private TextView nullText;
	/**
	 * Compared with mEstId in notify, so setEstId must be called before notify finds the view
	 * ready.
	 */
	private String tempEstId;
	private Act4EstBul act4EstBul;
	private StatisticActAdapter statisticAdapter;
	/**
	 * Set before each request so success knows whether to replace or append; it stays
	 * UP_REFRESHING after a pull-up until the next reset.
	 */
	private PullToRefreshListView.State state_lv = PullToRefreshListView.State.DOWN_REFRESHING;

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
		listview.setRefreshMore(false);
		actALL = new ArrayList<Act>();

	}

	public void setEstId(String estId) {
		tempEstId = estId;
	}

	@Override
	public void notify(final Object obj) {
		if (listview == null) {
			// view not created yet, retry later
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					StatisticActFragment.this.notify(obj);
				}
			}, 200);
		} else {
			// Repeated notify calls with an unchanged id send no request.
			if (!tempEstId.equals(mEstId)) {// not Equals
				mEstId = tempEstId;
				if (null == act4EstBul) {
					// Built once and then reused; only the id and the offset change between
					// requests.
					act4EstBul = new Act4EstBul(getActivity(), this);
				}
				act4EstBul.setEstID(mEstId);
				loadingDlg();
				resetIndex();
			} 
		}
	}

	private void resetIndex() {
		state_lv = PullToRefreshListView.State.DOWN_REFRESHING;
		act4EstBul.set_index(0);
		request();
	}
	
	public void refresh() {
		resetIndex();
	}

	private void request() {
		request(act4EstBul);
	}

	@Override
	public void success(Object object) {
		cancelLoadingDiloag();
		ActListBean actBean = (ActListBean) object;
		List<Act> actList = actBean.getActData();
		listview.onRefreshComplete();
		if (actList != null) {
			// A null activity list skips everything below, leaving the rows and the load-more
			// setting unchanged.
			if (PullToRefreshListView.State.DOWN_REFRESHING.equals(state_lv)) {
				actALL.clear();
				listview.smoothScrollToPosition(0);
			}
			actALL.addAll(actList);
			if (statisticAdapter == null) {
				statisticAdapter = new StatisticActAdapter(getActivity(), actALL);
				listview.setAdapter(statisticAdapter);
			} else {
				statisticAdapter.notifyDataSetChanged();
			}
			if (actList.size() < 10) {
				listview.setRefreshMore(false);
			} else {
				listview.setRefreshMore(true);
			}
			if (actALL.size() > 0) {
				listview.setVisibility(View.VISIBLE);
				nullText.setVisibility(View.GONE);
			} else {
				listview.setVisibility(View.GONE);
				nullText.setVisibility(View.VISIBLE);
				nullText.setText("没有活动数据");
			}
		}
	}


	@Override
	public void onPullUpRefresh() {
		state_lv = PullToRefreshListView.State.UP_REFRESHING;
		// The offset grows by the page size of 10 on each pull-up: 0, then 10, then 20.
		act4EstBul.set_index(act4EstBul.get_index() + 10);
		request();
	}

	@Override
	public void onPullDownRefresh() {
		resetIndex();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ActDetailActivity.class);
		// position - 1 skips the header row, so the first activity is at position 1.
		intent.putExtra("ACTID", actALL.get(position - 1).getActId());
		startActivity(intent);
	}
}
