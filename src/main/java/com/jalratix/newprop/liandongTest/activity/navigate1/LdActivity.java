/*
 * Screen that shows a paged list of estates and lets the user narrow it by area, property type,
 * sort order and a custom price, area and room range. One request builder holds every active
 * filter. Each filter change, pull gesture or custom-filter result updates the builder and sends
 * it again. The result comes back through success, which hands the estate data to the list
 * fragment. The state field records which kind of refresh started the request that is running, so
 * success can pass it on with the data.
 */
package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView.State;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.LDEstListsFragment;
import com.jalratix.newprop.liandongTest.activity.frag.LDfilterFragment;
import com.jalratix.newprop.liandongTest.activity.navigate2.Custom4ListActivity;
import com.jalratix.newprop.liandongTest.bean.CustomFilter;
import com.jalratix.newprop.liandongTest.bean.CustomFilterPos;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.EstBean;
import com.jalratix.newprop.liandongTest.bean.TopFilterBean;
import com.jalratix.newprop.liandongTest.interfaces.OnFilterClickResult;
import com.jalratix.newprop.liandongTest.interfaces.OnListViewPullListener;
import com.jalratix.newprop.liandongTest.location.BDLoc;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.pref.LocationPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.LDEstListBul;

public class LdActivity extends BaseFragAct implements OnClickListener,
		OnListViewPullListener, OnFilterClickResult {
	private ImageButton back;
	private TextView topTitle;
	private Button right;
	private LDfilterFragment lDfilterFragment;// 筛选
	private LDEstListsFragment content;// 列表
	private LDEstListBul lDEstListBul;// 请求构建

	/**
	 * Ranges chosen on the custom filter screen, kept so the event log and the right button text
	 * can be built from them.
	 */
	private CustomFilter customFilter;
	/**
	 * Selected positions on the custom filter screen, sent back to that screen so it can reopen
	 * with the same choices.
	 */
	private CustomFilterPos customFilterPos;

	/**
	 * Starts as DOWN_REFRESHING so the first load counts as a full refresh, not an appended page.
	 */
	private State state = State.DOWN_REFRESHING;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ld);
		initView();
	}

	private void initView() {
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("全国联动");
		right = (Button) findViewById(R.id.right);
		right.setText("自定义");
		right.setOnClickListener(this);

		content = (LDEstListsFragment) getSupportFragmentManager()
				.findFragmentById(R.id.content);
		content.setOnListViewPullListener(this);
		lDfilterFragment = (LDfilterFragment) getSupportFragmentManager()
				.findFragmentById(R.id.filter);
		lDfilterFragment.setOnClickResult(this);
		lDEstListBul = new LDEstListBul(this, this);
		// Fixed list of field names sent with every request built by this builder.
		lDEstListBul.setDpms(new Dpms(new String[] { "EstId", "IconUrl",
				"Status", "ContractStatus", "EstName", "CashPrizes",
				"Commission", "UnitCommission", "EstData", "ModDate",
				"District", "EstType", "lpt_x", "lpt_y", "Recommend",
				"CityName" }));
		// Loading dialog shown before the first request; success cancels it.
		loadingDlg();
		resetIndex();
	}

	// 重置index
	private void resetIndex() {
		state = State.DOWN_REFRESHING;
		// Offset 0 is the first page; pulling up adds 10, so later requests use offsets 10, 20 and
		// so on.
		lDEstListBul.set_index(0);
		request();
	}

	private void request() {
		request(lDEstListBul);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			Intent intent = new Intent(this, Custom4ListActivity.class);
			if (customFilterPos != null) {
				intent.putExtra("positions", customFilterPos);
			}
			// Request code 10; onActivityResult checks for result code 10, not this request code.
			startActivityForResult(intent, 10);
			// 自定义
			break;
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void success(Object object) {
		super.success(object);
		// The dialog is cancelled on any success, even when the object is not an EstBean.
		cancelLoadingDiloag();
		if (object instanceof EstBean) {
			EstBean estBean = (EstBean) object;
			// Passes the state of the request that produced this page along with the data.
			content.loadData(estBean.getData(), state);
		}
	}

	@Override
	public void onClickResult(int tag, Object result) {
		switch (tag) {
		case 1:
			// An area change keeps the distance start point only while the sort is geoDistance.
			if (!"geoDistance".equals(lDEstListBul.getSort())) {
				setAdapter(null);
			}
			// Clears the level and the other area fields before the new area is applied, so values
			// from the last area choice do not carry over.
			lDEstListBul.setLevel(null);
			lDEstListBul.setGeoDistance("");
			lDEstListBul.setArchitectureDepartment("");
			StringBuilder eventLog = new StringBuilder(30);
			if (result instanceof TopFilterBean) {
				TopFilterBean topFilterBean = (TopFilterBean) result;
				if(content != null){
					 content.getAdapter().setShowCity(topFilterBean.isShowCity());
				}
				// The key "none" removes the city filter entirely and is logged as 不限.
				if ("none".equals(topFilterBean.getKey())) {
					lDEstListBul.setCiTyId(null);
					eventLog.append("不限");
				} else {
					// The "全部<city>" row, with an empty key, filters the whole parent city with an
					// empty level; otherwise the level is the district ("全部<district>" has scope 0),
					// and the key must parse as an int or parseInt throws.
					if (TextUtils.isEmpty(topFilterBean.getKey())) {
						lDEstListBul.setCiTyId(topFilterBean.getKeyParent());
						lDEstListBul.setLevel("");
						eventLog.append(topFilterBean.getValue());
					} else {
						lDEstListBul.setCiTyId(topFilterBean.getKeyParent());
						lDEstListBul.setLevel("DistrictId");
						lDEstListBul.setLevelID(topFilterBean.getSuperKey());
						lDEstListBul.setGScopeId(Integer.parseInt(topFilterBean
								.getKey()));
						eventLog.append(topFilterBean.getValue());
					}
				}
			}
			Event.event(this, "whole-area", eventLog.toString());
			break;
		case 2:
			// String.valueOf turns a null result into the text "null".
			lDEstListBul.setEstType(String.valueOf(result));
			Event.event(this, "whole-wuye", String.valueOf(result));
			break;
		case 3:
			if (result instanceof TopFilterBean) {
				TopFilterBean topFilterBean = (TopFilterBean) result;
				lDEstListBul.setSort(topFilterBean.getKey());
				Event.event(this, "whole-paixu", topFilterBean.getValue());
				// Distance sort uses the last stored location both as the list's start point and
				// as the request location; any other sort clears both.
				if ("geoDistance".equals(topFilterBean.getKey())) {
					// 记录起始坐标
					setAdapter(LocationPrf.getLast(this));
					lDEstListBul.setLocationLatLng(LocationPrf.getLast(this));
				} else {
					setAdapter(null);
					lDEstListBul.setLocationLatLng(null);
				}
			}
			break;

		default:
			break;
		}
		// Every tag, including unknown ones, shows the dialog and reloads from offset 0.
		loadingDlg();
		resetIndex();
	}

	/**
	 * A null location clears the start point in the list adapter; nothing happens when the list
	 * fragment is missing.
	 */
	private void setAdapter(BDLoc bdLoc) {
		if(content != null){
			 content.getAdapter().setStartLatLng(bdLoc);
		}
	}
	
	@Override
	public void onRequestListener(State state) {
		// Stored before the request is sent so success can report which pull produced the data.
		this.state = state;
		switch (state) {
		case UP_REFRESHING:
			// Moves to the next page of 10, for example from offset 20 to offset 30.
			lDEstListBul.set_index(lDEstListBul.get_index() + 10);
			request();
			break;
		case DOWN_REFRESHING:
			resetIndex();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 10) {
			customFilter = (CustomFilter) data.getSerializableExtra("value");
			if (customFilter != null) {
				// Positions are replaced only when the result carries them; otherwise the earlier
				// ones stay.
				if (data.getSerializableExtra("positions") != null) {
					customFilterPos = (CustomFilterPos) data
							.getSerializableExtra("positions");
				}
				loadingDlg();
				// All five range values are set on the builder before resetIndex sends the
				// request.
				lDEstListBul.set_minPrice(customFilter.get_minPrice());
				lDEstListBul.set_maxPrice(customFilter.get_maxPrice());
				lDEstListBul.set_minArea(customFilter.get_minArea());
				lDEstListBul.set_maxArea(customFilter.get_maxArea());
				lDEstListBul.set_roomCnt(customFilter.get_roomCnt());
				refreshRightButton();
				resetIndex();
				event();
			}
		}
	}

	// 事件
	private void event() {
		// Builds three log labels for price, area and room count, where "0" means no limit.
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		StringBuilder sb3 = new StringBuilder();
		if ("0".equals(customFilter.get_minPrice())) {
			sb1.append("不限");
			if (!"0".equals(customFilter.get_maxPrice())) {
				sb1.append("~");
				// Price is divided by 10000 with integer division, so a max price of "1500000"
				// with min "0" gives "不限~150万".
				sb1.append(Integer.parseInt(customFilter.get_maxPrice()) / 10000);
				sb1.append("万");
			}
		} else {
			sb1.append(Integer.parseInt(customFilter.get_minPrice()) / 10000);
			sb1.append("万");
			if ("0".equals(customFilter.get_maxPrice())) {
				sb1.append("~");
				sb1.append("不限");
			} else {
				sb1.append("~");
				sb1.append(Integer.parseInt(customFilter.get_maxPrice()) / 10000);
				sb1.append("万");
			}
		}
		// Area values are logged as given, for example min "0" and max "90" gives "不限~90".
		if ("0".equals(customFilter.get_minArea())) {
			sb2.append("不限");
			if (!"0".equals(customFilter.get_maxArea())) {
				sb2.append("~");
				sb2.append(customFilter.get_maxArea());
			}
		} else {
			sb2.append(customFilter.get_minArea());
			if ("0".equals(customFilter.get_maxArea())) {
				sb2.append("~");
				sb2.append("不限");
			} else {
				sb2.append("~");
				sb2.append(customFilter.get_maxArea());
			}
		}
		if ("0".equals(customFilter.get_roomCnt())) {
			sb3.append("不限");
		} else {
			sb3.append(customFilter.get_roomCnt());
		}
		Event.event(this, "whole-defined-price", sb1.toString());
		Event.event(this, "whole-defined-size", sb2.toString());
		Event.event(this, "whole-defined-room", sb3.toString());
	}

	private void refreshRightButton() {
		StringBuilder sb = new StringBuilder();
		if (customFilter == null) {
			right.setText("自定义");
		} else {
			// The button shows only the first range that is set, checked in order: price, then
			// area, then room count.
			if (customFilterPos.get_minPrice() > 0
					|| customFilterPos.get_maxPrice() > 0) {
				if (customFilterPos.get_minPrice() > 0) {
					// For example a min price of "2000000" gives "200万~...".
					sb.append(Integer.parseInt(customFilter.get_minPrice())
							/ 10000);
					sb.append("万~...");
				}else{
					// With only a max price set, the label shows that max alone, for example
					// "1500000" gives "150万".
					sb.append(Integer.parseInt(customFilter.get_maxPrice())
							/ 10000);
					sb.append("万");
				}
			} else if (customFilterPos.get_minArea() > 0
					|| customFilterPos.get_maxArea() > 0) {
				if (customFilterPos.get_minArea() > 0) {
					sb.append(customFilter.get_minArea());
					sb.append("平米~...");
				}else{
					sb.append(customFilter.get_maxArea());
					sb.append("平米");
				}
			} else if (customFilterPos.get_roomCnt() > 0) {
				// The room label uses the selected position, not the filter value: a position
				// above 5 shows "5室以上", and position 3 shows "3室户".
				if(customFilterPos.get_roomCnt() > 5){
					sb.append("5室以上");
				}else{
					sb.append(customFilterPos.get_roomCnt());
					sb.append("室户");
				}
			} else {
				sb.append("自定义");
			}
			right.setText(sb.toString());
		}
	}

}
