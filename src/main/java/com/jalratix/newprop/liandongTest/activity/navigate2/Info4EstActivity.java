/*
 * Lists news items for one property in a pull-to-refresh list, fetched ten at a time by offset.
 * Pulling down resets the offset to 0 and replaces the list, while pulling up moves the offset by
 * 10 and appends. state_lv records which of the two the pending reply belongs to. success stops
 * the refresh indicator, allows further pull-up only when a full page of ten came back, and closes
 * the screen when nothing at all is shown. Tapping a row opens its detail screen.
 */
package com.jalratix.newprop.liandongTest.activity.navigate2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.navigate1.InfoDetailActivity;
import com.jalratix.newprop.liandongTest.adapter.InfoAdapter;
import com.jalratix.newprop.liandongTest.bean.Info;
import com.jalratix.newprop.liandongTest.bean.InfoListBean;
import com.jalratix.newprop.liandongTest.reqbuilder.InfoList4EstBul;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘信息
 * 
 */
public class Info4EstActivity extends BaseFragAct implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		PullToRefreshListView.OnRefreshListener {

	public static final int CODE_DETAIL = 100;

	public static final String EST_NAME = "EST_NAME";

	private TextView topTitle;

	private ImageButton back;

	private PullToRefreshListView listView;
	private InfoAdapter adapter;
	private InfoList4EstBul infoList4EstBul;
	/**
	 * All loaded items in display order; the adapter holds this same list.
	 */
	private List<Info> infoAll;
	private String estID;
	/**
	 * Set before each request and read in success to choose between replacing and appending.
	 */
	private PullToRefreshListView.State state_lv = PullToRefreshListView.State.DOWN_REFRESHING;// 下拉 上拉

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_estinfo);

		initView();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);

		// The screen title comes from the EST_NAME extra.
		topTitle.setText(getIntent().getStringExtra(EST_NAME));

		estID = getIntent().getStringExtra("ESTID");

		infoAll = new ArrayList<>();

		infoList4EstBul = new InfoList4EstBul(this, this);
		infoList4EstBul.setEstId(estID);

		loadingDlg();
		resetIndex();
	}

	private void resetIndex() {
		state_lv = PullToRefreshListView.State.DOWN_REFRESHING;
		// Offset 0 starts again from the first item.
		infoList4EstBul.set_index(0);
		request();
	}

	private void request() {
		request(infoList4EstBul);
	}

	@Override
	public void success(Object obj) {
		super.success(obj);
		cancelLoadingDiloag();
		listView.onRefreshComplete();

		if (obj instanceof InfoListBean) {
			InfoListBean bean = (InfoListBean) obj;
			List<Info> temp = bean.getList();
			if (temp != null) {
				// Fewer than 10 items means the last page was reached, so pull-up loading is
				// turned off; exactly 10 leaves it on.
				if (temp.size() < 10)
					listView.setRefreshMore(false);
				else
					listView.setRefreshMore(true);
				// A pull-down reply replaces the items, while a pull-up reply is appended.
				if (PullToRefreshListView.State.DOWN_REFRESHING.equals(state_lv))
					infoAll.clear();
				infoAll.addAll(temp);
				// The adapter is made on the first reply and only notified afterwards, since it
				// shares infoAll.
				if (adapter == null) {
					adapter = new InfoAdapter(this, infoAll);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}

				// Checked after merging, so an empty pull-up page does not close a list that
				// already has items.
				if (infoAll.isEmpty()) {
					Toast.makeText(this, "没有消息", Toast.LENGTH_LONG).show();
					// Closes the screen half a second after the message.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 500);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
		Intent intent = new Intent(this, InfoDetailActivity.class);
		// Row positions run one ahead of infoAll indexes, so row n opens item n - 1.
		intent.putExtra("INFOID", infoAll.get(position-1).getInfoId());
		startActivityForResult(intent, CODE_DETAIL);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPullUpRefresh() {
		state_lv = PullToRefreshListView.State.UP_REFRESHING;
		// The offset steps by the page size of 10, giving 10, 20, 30 for successive pulls after a
		// reset.
		infoList4EstBul.set_index(infoList4EstBul.get_index() + 10);
		request();
	}

	@Override
	public void onPullDownRefresh() {
		resetIndex();
	}

}
