/*
 * Shows a sticky-header list of cities: row 0 is filled from the device location and the rest
 * comes from a CityBul request. initView seeds that row, attaches the adapter, shows the loading
 * dialog, sends the request and registers for location updates. success() stores the fetched
 * cities through EstCityResolver, adds pinyin fields, appends them and refreshes the adapter. Only
 * after that does it start location, because onReceiveLocation passes into locationResult, which
 * matches the located name against the cities already loaded. Picking a city with a real id saves
 * it through CityPrf and closes the screen.
 */
package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.cyrotor.lib.util.WLog;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.adapter.CityListAdapter;
import com.jalratix.newprop.liandongTest.bean.EstCity;
import com.jalratix.newprop.liandongTest.bean.EstCityBean;
import com.jalratix.newprop.liandongTest.db.resovler.EstCityResolver;
import com.jalratix.newprop.liandongTest.location.BDLoc;
import com.jalratix.newprop.liandongTest.location.MyLocation;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.pinyin.PinYin;
import com.jalratix.newprop.liandongTest.pref.CityPrf;
import com.jalratix.newprop.liandongTest.pref.LocationPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.CityBul;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CityListActivity extends BaseFragAct implements AdapterView.OnItemClickListener,
		StickyListHeadersListView.OnHeaderClickListener, View.OnClickListener, BDLocationListener {

	private TextView topTitle;
	private ImageButton back;
	private EditText input;
	private ImageView cancel;
	private FrameLayout lay_data;

	private StickyListHeadersListView stickyList;
	/**
	 * Index 0 always holds the location row. Fetched cities are appended after it, which is why
	 * locationResult reads get(0) and scans matches from index 1.
	 */
	private List<EstCity> list = new ArrayList<EstCity>();
	private CityListAdapter adapter;

	/**
	 * Shared client from MyLocation: registered in initView, started in success, stopped on the
	 * first callback and again in onDestroy.
	 */
	private LocationClient mLocationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citylist);
		initView();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("城市");
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		input = (EditText) findViewById(R.id.input);
		cancel = (ImageView) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		lay_data = (FrameLayout) findViewById(R.id.lay_data);
		stickyList = (StickyListHeadersListView) findViewById(R.id.list);
		stickyList.setOnItemClickListener(this);
		stickyList.setOnHeaderClickListener(this);
		stickyList.setEmptyView(findViewById(R.id.empty));
		stickyList.setDrawingListUnderStickyHeader(true);
		stickyList.setAreHeadersSticky(true);
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change filters the adapter and logs the typed text through Event.event
				// under a fixed key.
				if (list.size() > 0 && adapter != null) {
					adapter.getFilter().filter(s);
					Event.event(CityListActivity.this, "City01_01",
							s.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// A cityId of 0 marks this row as not yet resolved, and head 'l' puts it in its own sticky
		// group, separate from the 'r' group of fetched cities.
		EstCity estCity = new EstCity();
		estCity.setCityId(0);
		estCity.setCityName("");
		estCity.setHead('l');
		estCity.setHeader("当前城市");
		estCity.setPinyin("");
		estCity.setFirstPy("");
		estCity.setProvincialId(0);
		list.add(estCity);

		adapter = new CityListAdapter(this, list, stickyList);
		stickyList.setAdapter(adapter);

		// The dialog stays up until success() dismisses it.
		loadingDlg();
		request(new CityBul(this, this));

		mLocationClient = MyLocation.getLocationClient();
		// Only registered here; the client is started in success() so a fix never arrives before
		// the city rows exist.
		mLocationClient.registerLocationListener(this);
	}

	@Override
	public void success(Object object) {
		super.success(object);
		cancelLoadingDiloag();
		lay_data.setVisibility(View.VISIBLE);
		if (object instanceof EstCityBean) {
			EstCityBean estCityBean = (EstCityBean) object;
			List<EstCity> clist = estCityBean.getList();
			if (clist != null && clist.size() > 0) {
				// The cities are persisted before the loop below sets their head and pinyin
				// fields.
				EstCityResolver.insert(this, clist);
				// 转换成拼音
				for (EstCity estCity : clist) {
					estCity.setHead('r');
					estCity.setHeader("全部城市");
					estCity.setPinyin(PinYin.getPinYin(estCity.getCityName()));
					estCity.setFirstPy(PinYin.getFirstPinYin(estCity
							.getCityName()));
					list.add(estCity);
				}
			}
			// 刷新数据
			if (adapter == null) {
				adapter = new CityListAdapter(this, list, stickyList);
				stickyList.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}

		// 定位,结果需要在城市数据出来后处理
		mLocationClient.start();
	}

	private void locationResult(int type) {
		EstCity estCity = list.get(0);
		switch (type) {
		case 0:// 定位成功
			String cityName = LocationPrf.getCityName(this);
			// Both containment directions are tried, so a located name "Foo City" matches a list
			// entry "Foo". The loop does not break, so the last matching entry wins.
			if (!TextUtils.isEmpty(cityName) && list.size() > 1) {
				for (int i = 1; i < list.size(); i++) {
					EstCity estCity2 = list.get(i);
					if (cityName.contains(estCity2.getCityName())
							|| estCity2.getCityName().contains(cityName)) {
						estCity.setCityId(estCity2.getCityId());
						estCity.setCityName(estCity2.getCityName());
						estCity.setPinyin(PinYin.getPinYin(estCity2
								.getCityName()));
						estCity.setFirstPy(PinYin.getFirstPinYin(estCity2
								.getCityName()));
					}
				}
			}
			// With no match, id 1 marks the row as filled but not selectable, and it shows the raw
			// located name, which may be empty.
			if (estCity.getCityId() == 0) {
				estCity.setCityId(1);
				estCity.setCityName(cityName);
				estCity.setPinyin(PinYin.getPinYin(cityName));
				estCity.setFirstPy(PinYin.getFirstPinYin(cityName));
			}
			break;
		case 1:// 定位失败
			// A failure only overwrites the row when no earlier result has set its id.
			if (estCity.getCityId() == 0) {
				estCity.setCityId(1);
				estCity.setCityName("定位失败");
			}
			break;
		}
		// Redraws row 0 with the values just written into the shared EstCity.
		adapter.updateFirstRow();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
			finish();
			break;
		case R.id.cancel:
			input.setText("");
			break;
		}
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView listView, View header,
			int itemPosition, long headerId, boolean currentlySticky) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		EstCity city = (EstCity) adapter.getItem(position);
		// Ids 0 and 1 only come from the location row's placeholder states, so tapping an
		// unresolved or unmatched location row shows a toast and keeps the screen open.
		if (1 == city.getCityId()
				|| city.getCityId() == 0) {
			// 有虚拟下发的城市Id
			showToast("很遗憾，该城市信息暂时无法对您开放");
		} else {
			// Preferences are written and RESULT_OK is set only when the city actually changes.
			// Otherwise the activity finishes with the default cancelled result.
			if (CityPrf.getCurrentId(this) != city.getCityId()) {
				// 改变了城市,
				CityPrf.setCurrent(this, city.getCityId(), city.getCityName(),
						city.isIsOwn());
				setResult(Activity.RESULT_OK);
			}
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocationClient.unRegisterLocationListener(this);
		mLocationClient.stop();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Stopping on the first callback makes each start() a one-shot fix.
		mLocationClient.stop();
		int errorCode = location.getLocType();
		WLog.p("Baidu定位 errorCode：" + errorCode);
		switch (errorCode) {
		// Only loc types 61 and 161 take the success path. The saved city name is what
		// locationResult later reads back through LocationPrf.getCityName.
		case 61:
		case 161:
			LocationPrf.setLast(
					this,
					new BDLoc(location.getLatitude(), location.getLongitude()),
					location.getAddrStr(), location.getCity());
			locationResult(0);
			break;
		default:
			locationResult(1);
			break;
		}
	}

}
