/*
 * Shows the company's recommended estates, with filters, paging and a distance sort based on the
 * device location. On creation it builds a list request marked as recommended, sends the first
 * page and shows the last saved address. Picks in the filter fragment reshape the request builder
 * and restart from index 0. Pull gestures in the list fragment either restart the list or move the
 * index on by 10. Each EstBean result is passed to the list fragment with the current pull state,
 * so that state must be set before every request. The refresh button starts the shared location
 * client, and a usable fix is saved and requested again with the new coordinates.
 */
package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.cyrotor.lib.util.WLog;
import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.EstListsFragment;
import com.jalratix.newprop.liandongTest.activity.frag.EstfilterFragment;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.EstBean;
import com.jalratix.newprop.liandongTest.bean.TopFilterBean;
import com.jalratix.newprop.liandongTest.interfaces.OnFilterClickResult;
import com.jalratix.newprop.liandongTest.interfaces.OnListViewPullListener;
import com.jalratix.newprop.liandongTest.location.BDLoc;
import com.jalratix.newprop.liandongTest.location.MyLocation;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.pref.LocationPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.EstListBul;

/**
 * 公司楼盘-推荐
 */
public class RecommendEstActivity extends BaseFragAct implements View.OnClickListener, OnListViewPullListener, OnFilterClickResult,BDLocationListener{

	private ImageButton back;
	private TextView topTitle;
	private TextView text_location;
	private ImageView img_frush, img_frush_click;

	private EstfilterFragment estfilterFragment;
	private EstListsFragment content;
	private EstListBul estListBul;

	/**
	 * Pull state passed to the list fragment with each result, so it can tell a reload from an
	 * extra page; resetIndex sets it back to DOWN_REFRESHING.
	 */
	private PullToRefreshListView.State state = PullToRefreshListView.State.DOWN_REFRESHING;
	private LocationClient mLocationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recest);
		initView();
	}

	private void initView() {
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("公司推荐");
		text_location = (TextView) findViewById(R.id.text_location);
		img_frush = (ImageView) findViewById(R.id.img_frush);
		img_frush_click = (ImageView) findViewById(R.id.img_frush_click);
		img_frush_click.setOnClickListener(this);

		text_location.setTextColor(getResources().getColor(R.color.white));
		img_frush.setImageResource(R.drawable.refresh_w);

		estfilterFragment = (EstfilterFragment) getSupportFragmentManager().findFragmentById(R.id.filter);
		estfilterFragment.setOnClickResult(this);

		content = (EstListsFragment) getSupportFragmentManager().findFragmentById(R.id.content);
		
		content.setOnListViewPullListener(this);
		estListBul = new EstListBul(this, this);
		estListBul.setDpms(new Dpms(new String[] { "EstId", "IconUrl", "Status", "ContractStatus", "EstName", "CashPrizes", "Commission", "UnitCommission", "EstData", "ModDate", "District", "EstType", "lpt_x", "lpt_y","Recommend" }));
		estListBul.setRecommend("true");
		loadingDlg();
		// The listener is added to the shared client here and removed in onDestroy; only the
		// refresh button starts the client.
		mLocationClient = MyLocation.getLocationClient();
		mLocationClient.registerLocationListener(this);

		// The first request goes out without coordinates; setLastLocation only fills the label
		// from the saved address.
		resetIndex();
		setLastLocation();
	}

	/**
	 * Sets the state before sending, so the reply replaces the list instead of being appended to
	 * it.
	 */
	private void resetIndex() {
		state = PullToRefreshListView.State.DOWN_REFRESHING;
		estListBul.set_index(0);
		request();
	}

	private void request() {
		request(estListBul);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;

			case R.id.img_frush_click:
				loadingDlg();
				setLocationText("定位中...");
				mLocationClient.start();
				break;

			default:
				break;
		}
	}

	@Override
	public void success(Object object) {
		// The loading dialog is closed for any successful response, but only an EstBean reaches
		// the list.
		cancelLoadingDiloag();
		if (object instanceof EstBean) {

			EstBean estBean = (EstBean) object;

			content.loadData(estBean.getData(), state);

		}

	}

	@Override
	public void onClickResult(int tag, Object result) {

		switch (tag) {
			// Area filter: level, distance and department are cleared first, so only the newly
			// picked condition applies, and a "none" key leaves them all empty; the adapter keeps
			// its start point only while sorting by geoDistance.
			case 1:
				if (!"geoDistance".equals(estListBul.getSort())) {
					setAdapter(null);
				}
				estListBul.setLevel(null);
				estListBul.setGeoDistance("");
				estListBul.setArchitectureDepartment("");

				StringBuilder eventLog = new StringBuilder(30);

				if (result instanceof TopFilterBean) {
					TopFilterBean topFilterBean = (TopFilterBean) result;
					if (!"none".equals(topFilterBean.getKey())) {

						String keyParent = topFilterBean.getKeyParent();
						if ("GeoDistance".equals(keyParent)) {

							setAdapter(LocationPrf.getLast(this));
							estListBul.setLocationLatLng(LocationPrf.getLast(this));
							estListBul.setGeoDistance(topFilterBean.getKey());

							eventLog.append(topFilterBean.getKey());
						} else if ("dept".equals(keyParent)) {
							estListBul.setCompanyCode(topFilterBean.getKey());
							estListBul.setArchitectureDepartment(topFilterBean.getValue());

							eventLog.append(topFilterBean.getValue());
						} else if ("District".equals(keyParent)) {
							estListBul.setLevel("DistrictId");
							estListBul.setLevelID(topFilterBean.getSuperKey());
							// The key is parsed as an int, so a non-numeric District key throws
							// NumberFormatException.
							estListBul.setGScopeId(Integer.parseInt(topFilterBean.getKey()));

							// Example: superKey "12" with key "0" logs "12", and with key "5" it
							// logs "12,5".
							if("0".equals(topFilterBean.getKey())){
								eventLog.append(topFilterBean.getSuperKey());
							}else {
								eventLog.append(topFilterBean.getSuperKey()+","+topFilterBean.getKey());
							}
						}
					}
				}
				
				// Logged even when nothing was chosen; the value is then an empty string.
				Event.event(this, "distinct_04_01_area", eventLog.toString());
				break;

			case 2:

				// String.valueOf turns a null result into the text "null".
				estListBul.setEstType(String.valueOf(result));
				Event.event(this, "distinct_04_01_wuye", String.valueOf(result));
				break;
			case 3:
				if (result instanceof TopFilterBean) {
					TopFilterBean topFilterBean = (TopFilterBean) result;
					estListBul.setSort(topFilterBean.getKey());

					Event.event(this, "distinct_04_01_paixu", topFilterBean.getValue());

					// Sorting by distance needs the last saved location both for the request and
					// for the adapter's distance display; any other sort drops the adapter's, and the
					// request's unless a distance area filter is active.
					if ("geoDistance".equals(topFilterBean.getKey())) {

						setAdapter(LocationPrf.getLast(this));
						estListBul.setLocationLatLng(LocationPrf.getLast(this));
					} else {

						setAdapter(null);
						if (TextUtils.isEmpty(estListBul.getGeoDistance())) {
							estListBul.setLocationLatLng(null);
						}
					}

				}
				break;
		}

		// Every tag, including unknown ones, shows the dialog and requests the first page again.
		loadingDlg();
		resetIndex();
	}

	@Override
	public void onRequestListener(PullToRefreshListView.State state) {
		this.state = state;
		switch (state) {
			case DOWN_REFRESHING:
				resetIndex();
				break;
			case UP_REFRESHING:
				// Paging by offset: the index goes 0, then 10, then 20 as the user keeps pulling
				// up; other states are ignored.
				estListBul.set_index(estListBul.get_index() + 10);
				request();
				break;
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		mLocationClient.stop();
		mLocationClient.unRegisterLocationListener(this);
	}

	/**
	 * Passing null turns off the adapter's distance display, and a BDLoc gives it the start point.
	 */
	private void setAdapter(BDLoc bdLoc) {
		if (content != null) {
			content.getAdapter().setStartLatLng(bdLoc);
		}
	}

	/**
	 * @param type 0 located, 1 failed
	 */
	private void locationResult(int type) {
		switch (type) {

			case 0:
				// The location is set on the builder before resetIndex, so the new request already
				// carries it, whatever the sort.
				estListBul.setLocationLatLng(LocationPrf.getLast(this));
				resetIndex();
				setLastLocation();
				setAdapter(LocationPrf.getLast(this));
				break;

			case 1:
				cancelLoadingDiloag();
				setLocationText("定位失败");
				break;
		}
	}

	private void setLastLocation() {
		setLocationText(LocationPrf.getLastAddr(this));
	}

	private void setLocationText(String text) {
		text_location.setText(text);
	}

	@Override
	public void onReceiveLocation(BDLocation location) {

		// The client stops at the first callback, so each tap on refresh gives a single fix.
		mLocationClient.stop();
		int errorCode = location.getLocType();
		WLog.p("Baidu定位 errorCode：" + errorCode);
		switch (errorCode) {
			// Only GPS and network fixes are saved; any other code counts as a failure and leaves
			// the saved location as it was.
			case BDLocation.TypeGpsLocation:
			case BDLocation.TypeNetWorkLocation:
				LocationPrf.setLast(this, new BDLoc(location.getLatitude(), location.getLongitude()), location.getAddrStr(), location.getCity());
				locationResult(0);
				break;
			default:
				locationResult(1);
				break;
		}

	}

}
