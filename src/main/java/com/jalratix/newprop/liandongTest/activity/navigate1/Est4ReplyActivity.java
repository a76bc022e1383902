/*
 * Lets the user pick an estate and returns its id and name to the caller as result extras.
 * Location starts at once. A fix triggers an EstSearchBul request limited to a distance around the
 * last saved location, while a failure shows search history only. Both feed loadNear, which builds
 * the sticky list from nearby rows followed by history rows. Typing schedules a debounced search
 * through a Timer and the main-thread reqHandler, and it switches type_req so success() sends
 * later responses to loadSearch instead. Every pick is recorded in HistoryEst4ReplyResolver, and
 * the footer button clears that history in the background.
 */
package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.cyrotor.lib.util.WLog;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.adapter.AutoSearchEstAdapter;
import com.jalratix.newprop.liandongTest.adapter.Est4ReplyAdapter;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.EstListBean;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.jalratix.newprop.liandongTest.bean.SearchEstateBean;
import com.jalratix.newprop.liandongTest.db.resovler.HistoryEst4ReplyResolver;
import com.jalratix.newprop.liandongTest.location.BDLoc;
import com.jalratix.newprop.liandongTest.location.MyLocation;
import com.jalratix.newprop.liandongTest.pref.LocationPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.EstSearchBul;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class Est4ReplyActivity extends BaseFragAct implements View.OnClickListener,
		BDLocationListener {

	private EditText input;
	private LinearLayout lay_history;
	private RelativeLayout lay_result;
	private TextView noHistory;
	private ListView resultListView;
	private StickyListHeadersListView s_lv;
	private ImageView cancel;
	private View clear_view;

	/**
	 * Nearby rows (type 0, head 'c') come first, then history rows (type 1, head 'h'). The sticky
	 * list's click positions index straight into this list.
	 */
	private List<SearchEstateBean> localList = new ArrayList<SearchEstateBean>();
	private List<Estate> resultList = new ArrayList<Estate>();

	private Est4ReplyAdapter nearAdapter;
	private AutoSearchEstAdapter resultAdapter;

	private EstSearchBul estSearchBul;
	private LocationClient mLocationClient;
	/**
	 * Decides whether success() treats a response as nearby results (0) or typed-search results
	 * (1). It starts at 0 and is set to 1 by autoSearch; nothing resets it.
	 */
	private int type_req = 0;
	/**
	 * One Timer thread runs every debounce task; reqTimerTask holds the pending one so the next
	 * keystroke can cancel it.
	 */
	private Timer reqTimer;
	private TimerTask reqTimerTask;

	@SuppressLint("HandlerLeak")
	private Handler reqHandler = new Handler() {
		public void handleMessage(Message msg) {
			autoSearch(String.valueOf(msg.obj));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_est4reply);
		initView();
	}

	private void initView() {
		input = (EditText) findViewById(R.id.input);
		lay_history = (LinearLayout) findViewById(R.id.lay_history);
		lay_result = (RelativeLayout) findViewById(R.id.lay_result);
		noHistory = (TextView) findViewById(R.id.noHistory);
		resultListView = (ListView) findViewById(R.id.resultListView);
		cancel = (ImageView) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

		s_lv = (StickyListHeadersListView) findViewById(R.id.s_lv);
		s_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
				String id_e = localList.get(position).getEstId();
				String name_e = localList.get(position).getEstName();
				// The pick is added to history before the result is returned, so it appears under
				// the history header next time.
				HistoryEst4ReplyResolver.insert(Est4ReplyActivity.this, id_e,
						name_e);
				setResultData(id_e, name_e);
			}
		});
		s_lv.setEmptyView(findViewById(R.id.noHistory));
		s_lv.setDrawingListUnderStickyHeader(true);
		s_lv.setAreHeadersSticky(true);
		
		// Footer for clearing history. loadNear makes it visible when history exists, and
		// DeleteAll hides it.
		clear_view =  LayoutInflater.from(this).inflate(
				R.layout.layout_clearbutton, null);
		clear_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DeleteAll().execute();
			}
		});
		s_lv.addFooterView(clear_view);
		
		// Created before the watcher is attached, because autoComplete schedules on it from the
		// first text change.
		reqTimer = new Timer();
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Called on every change, so even an empty string cancels any pending search.
				autoComplete(s.toString());
				// Emptied input switches back from results to the local list, or to the no-history
				// message when localList is empty.
				if (TextUtils.isEmpty(input.getText().toString().trim())) {
					resultList.clear();
					if (localList.size() > 0) {
						lay_result.setVisibility(View.GONE);
						lay_history.setVisibility(View.VISIBLE);
						noHistory.setVisibility(View.GONE);
					} else {
						lay_result.setVisibility(View.GONE);
						lay_history.setVisibility(View.GONE);
						noHistory.setVisibility(View.VISIBLE);
						noHistory.setText("没有搜索历史");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					cancel.setVisibility(View.VISIBLE);
				} else {
					cancel.setVisibility(View.GONE);
				}
			}
		});

		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
				String id_e = resultList.get(position).getEstId();
				String name_e = resultList.get(position).getEstName();
				HistoryEst4ReplyResolver.insert(Est4ReplyActivity.this, id_e,
						name_e);
				setResultData(id_e, name_e);
			}
		});

		loadingDlg();
		estSearchBul = new EstSearchBul(this, this);
		// A count of 6 for the initial nearby request; autoSearch later raises it to 100 on the
		// same builder.
		estSearchBul.set_rCnt(6);
		estSearchBul.setDpms(new Dpms(new String[] { "EstId", "EstName" }));
		mLocationClient = MyLocation.getLocationClient();
		mLocationClient.registerLocationListener(this);
		// Location starts right away here, and locationResult sends the first request.
		mLocationClient.start();
	}

	/**
	 * Debounce: typing "a" then "ab" within 1000 ms cancels the "a" task, so only "ab" is
	 * searched, 1000 ms after the last change.
	 */
	private void autoComplete(final String search) {
		if (reqTimerTask != null) {
			reqTimerTask.cancel();
		}
		if (!TextUtils.isEmpty(search)) {
			reqTimerTask = new TimerTask() {
				public void run() {
					reqHandler.sendMessage(reqHandler.obtainMessage(0, search));
				}
			};
			reqTimer.schedule(reqTimerTask, 1000);
		}
	}

	private void autoSearch(String search) {
		type_req = 1;
		// Clearing the geo distance and location turns the shared builder from a nearby query into
		// a plain keyword search.
		estSearchBul.setGeoDistance(null);
		estSearchBul.setbDLoc(null);
		estSearchBul.set_rCnt(100);
		estSearchBul.setSearchKey(search);
		request(estSearchBul);
	}

	private void setResultData(String estId, String estName) {
		Intent intent = new Intent();
		// The caller reads these two extra keys: "ESTID" for the id and "name_est" for the name.
		intent.putExtra("ESTID", estId);
		intent.putExtra("name_est", estName);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before either button acts.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		switch (v.getId()) {
		case R.id.cancel:
			input.setText("");
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void success(Object obj) {
		super.success(obj);
		cancelLoadingDiloag();
		if (obj instanceof EstListBean) {
			EstListBean allEstateBean = (EstListBean) obj;
			// Response routing depends on type_req at the moment the response arrives.
			if (type_req == 0) {
				loadNear(allEstateBean.getData());
			} else {
				loadSearch(allEstateBean.getData());
			}
		}
	}

	/***
	 * 加载附近历史的搜索楼盘
	 */
	private void loadNear(List<Estate> data) {
		// Rebuilt from scratch on each call. Every source item is copied into a new bean that
		// carries its section type and header.
		localList.clear();
		if (data != null) {
			for (Estate e : data) {
				SearchEstateBean searchEstateBean = new SearchEstateBean();
				searchEstateBean.setEstId(e.getEstId());
				searchEstateBean.setEstName(e.getEstName());
				searchEstateBean
						.setType(0);
				searchEstateBean.setC('c');
				searchEstateBean.setHead("附近楼盘");
				localList.add(searchEstateBean);
			}
		}
		List<SearchEstateBean> hislList = HistoryEst4ReplyResolver
				.getHistoryList(this);
		// The footer is made visible only when history rows exist.
		if (hislList != null && hislList.size() > 0) {
			clear_view.setVisibility(View.VISIBLE);
			for (SearchEstateBean e : hislList) {
				SearchEstateBean searchEstateBean = new SearchEstateBean();
				searchEstateBean.setEstId(e.getEstId());
				searchEstateBean.setEstName(e.getEstName());
				searchEstateBean
						.setType(1);
				searchEstateBean.setC('h');
				searchEstateBean.setHead("历史搜索");
				localList.add(searchEstateBean);
			}
		}

		if (localList.size() > 0) {
			lay_history.setVisibility(View.VISIBLE);
			noHistory.setVisibility(View.GONE);
			// The adapter keeps a reference to localList, so later rebuilds only need a notify.
			if (nearAdapter == null) {
				nearAdapter = new Est4ReplyAdapter(this, localList);
				s_lv.setAdapter(nearAdapter);
			} else {
				nearAdapter.notifyDataSetChanged();
			}
		} else {
			lay_history.setVisibility(View.GONE);
			noHistory.setVisibility(View.VISIBLE);
			noHistory.setText("没有搜索历史");
		}
	}

	/***
	 * 加载搜索的楼盘
	 */
	private void loadSearch(List<Estate> data) {
		// Each search response replaces the previous results entirely.
		resultList.clear();
		if (data != null && data.size() > 0) {
			resultList.addAll(data);
		}
		if (resultList.size() > 0) {
			lay_result.setVisibility(View.VISIBLE);
			lay_history.setVisibility(View.GONE);
			noHistory.setVisibility(View.GONE);
			if (resultAdapter == null) {
				resultAdapter = new AutoSearchEstAdapter(this, resultList);
				resultListView.setAdapter(resultAdapter);
			} else {
				resultAdapter.notifyDataSetChanged();
			}
		} else {
			lay_result.setVisibility(View.GONE);
			lay_history.setVisibility(View.GONE);
			noHistory.setVisibility(View.VISIBLE);
			noHistory.setText("没有搜索到楼盘");
		}
	}

	private void locationResult(int type) {
		switch (type) {
		case 0:// 定位成功
			// A "3000" distance around the last location that onReceiveLocation saved; the
			// response comes back to loadNear because type_req is still 0.
			estSearchBul.setGeoDistance("3000");
			estSearchBul.setbDLoc(LocationPrf.getLast(this));
			request(estSearchBul);
			break;
		case 1:// 定位失败
			// No request is sent on failure, so the dialog is closed here, and loadNear(null)
			// shows history rows only.
			cancelLoadingDiloag();
			loadNear(null);
			break;
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Stopping on the first callback keeps this a single fix.
		mLocationClient.stop();
		int errorCode = location.getLocType();
		WLog.p("Baidu定位 errorCode：" + errorCode);
		switch (errorCode) {
		case 61:
		// Only loc types 61 and 161 count as success; LocationPrf.setLast stores the point that
		// locationResult reads back through getLast.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocationClient.unRegisterLocationListener(this);
		mLocationClient.stop();
	}

	/**
	 * Clears stored history off the main thread, then keeps only the nearby (type 0) rows in
	 * localList on the main thread.
	 */
	class DeleteAll extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			HistoryEst4ReplyResolver.clearAll(Est4ReplyActivity.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			List<SearchEstateBean> c_list = new ArrayList<SearchEstateBean>();
			// localList is changed here on the main thread, just before the adapter is notified.
			for (SearchEstateBean searchEstateBean : localList) {
				if (searchEstateBean.getType() == 0) {
					c_list.add(searchEstateBean);
				}
			}
			localList.clear();
			localList.addAll(c_list);
			clear_view.setVisibility(View.GONE);
			
			if (localList.size() > 0) {
				// nearAdapter is non-null here, because rows only enter localList through
				// loadNear, which creates the adapter whenever the list is non-empty.
				nearAdapter.notifyDataSetChanged();
				lay_result.setVisibility(View.GONE);
				lay_history.setVisibility(View.VISIBLE);
				noHistory.setVisibility(View.GONE);
			} else {
				lay_result.setVisibility(View.GONE);
				lay_history.setVisibility(View.GONE);
				noHistory.setVisibility(View.VISIBLE);
				noHistory.setText("没有搜索历史");
			}
		}
	}

}
