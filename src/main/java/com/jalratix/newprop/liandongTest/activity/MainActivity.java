/*
 * Hosts the main screen, where four tab fragments declared in the layout are shown one at a time.
 * A bottom bar highlights the chosen tab, and a right sliding menu builds a comma-separated stage
 * filter for the client fragment. At startup the activity either initialises data at once, when
 * launched after login, or first checks the stored session with a request; initialising sends
 * INITDATA to every fragment and then waits for the bound LdService before calling its request. A
 * registered broadcast receiver routes refresh and city-change messages to the fragments. Baidu
 * location results go back to whichever fragment called location().
 */
package com.jalratix.newprop.liandongTest.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.cyrotor.lib.util.WLog;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.login.LoginActivity;
import com.jalratix.newprop.liandongTest.activity.navigate1.FindFrag;
import com.jalratix.newprop.liandongTest.activity.navigate1.InfoDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate1.ReplyDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.ActDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstFrag;
import com.jalratix.newprop.liandongTest.activity.navigate3.ClientDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate3.ClientFrag;
import com.jalratix.newprop.liandongTest.activity.navigate4.MineFrag;
import com.jalratix.newprop.liandongTest.activity.navigate4.RegistManageActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.SysInfoDetailActivity;
import com.jalratix.newprop.liandongTest.adapter.SlideRAdapter;
import com.jalratix.newprop.liandongTest.bean.ReceiverBean;
import com.jalratix.newprop.liandongTest.bean.SessionBean;
import com.jalratix.newprop.liandongTest.bean.SlideSelect;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.interfaces.LocationInterf;
import com.jalratix.newprop.liandongTest.interfaces.OpenMenuCallBack;
import com.jalratix.newprop.liandongTest.location.BDLoc;
import com.jalratix.newprop.liandongTest.location.MyLocation;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.pref.LocationPrf;
import com.jalratix.newprop.liandongTest.pref.NoticePrf;
import com.jalratix.newprop.liandongTest.pref.NotificationPrf;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.SessionBul;
import com.jalratix.newprop.liandongTest.service.LdService;
import com.jalratix.newprop.liandongTest.util.JPushExampleUtil;
import com.jalratix.newprop.liandongTest.widget.BadgeView;
import com.jalratix.newprop.liandongTest.widget.slidermenu.SlidingMenuRight;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the four tabs, the menu backdrop and the confirm button. It also
 * receives location fixes and lets fragments start a location request through LocationInterf.
 */
public class MainActivity extends BaseFragAct implements
		android.view.View.OnClickListener, BDLocationListener, LocationInterf {

	/**
	 * A boolean extra that marks a launch from a push message; PUSH_EXTRA then carries the
	 * ReceiverBean that PushMessage reads.
	 */
	public static final String PUSH_CATION = "PUSH_CATION";
	public static final String PUSH_EXTRA = "PUSH_EXTRA";
	/**
	 * LOC_SUCCESS and LOC_FAIL are passed to a fragment's notify once a location attempt ends.
	 */
	public static final String LOC_SUCCESS = "LOC_SUCCESS";
	public static final String LOGINSUCCESS = "LOGINSUCCESS";
	public static final String LOC_FAIL = "LOC_FAIL";
	/**
	 * Used both as a message for fragment notify and as the name of the int extra in the MAINNOTY
	 * broadcast that carries the tab index to refresh.
	 */
	public static final String UI_REFRESH = "UI_REFRESH";// 前端界面刷新
	public static final String CITY_EXCHANGE = "CITY_EXCHANGE";
	public static final String USER_NOTICE = "USER_NOTICE";
	public static final String CLICK = "CLICK";
	public static final String INITDATA = "INITDATA";
	/**
	 * Two back presses less than this far apart exit. For example, presses at 0 ms and 2500 ms
	 * exit, while presses at 0 ms and 3500 ms only show the toast again.
	 */
	private final static long TIME_DIFF = 3 * 1000; // 间隔3秒
	private long mLastBackTime = 0;
	/**
	 * -1 means no tab is shown yet, so the first switchFrag(0) does not return early. Only
	 * switchBottom updates this value.
	 */
	private int current_pos = -1;
	/** 切换tab **/
	private RelativeLayout lay_01, lay_02, lay_03, lay_04;
	private ImageView tab_image01, tab_image02, tab_image03, tab_image04;
	private TextView tab_text01, tab_text02, tab_text03, tab_text04;
	/** 标签数量 */
	private BadgeView tab_cnt01, tab_cnt04;

	/** 定位、服务相关 */

	private LocationClient mLocationClient;
	private LdService mService;
	/**
	 * 0 routes location results to the find fragment and 1 to the estate fragment. Any other
	 * value, including the initial -1, routes them nowhere.
	 */
	private int locationFrom = -1;// 定位调用来源

	/***
	 * 侧边栏
	 */
	private SlidingMenuRight menu;
	private RelativeLayout left;
	private Button sure;
	private List<SlideSelect> slideList;
	private ListView selectList;
	private SlideRAdapter slideRAdapter;
	/** 四个Fragment */
	private FindFrag findFrag;
	private EstFrag estFrag;
	private ClientFrag clientFrag;
	private MineFrag mineFrag;

	/** 消息广播 */
	private MainReceiver mainReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The receiver is registered before initView, so broadcasts can arrive while the fragments
		// are being set up.
		registerReceiver();
		initView();

	}

	private void registerReceiver() {
		mainReceiver = new MainReceiver();
		IntentFilter filter = new IntentFilter();
		// With priority 1000, this activity's receiver ranks ahead of lower-priority receivers for
		// ordered broadcasts of this action.
		filter.setPriority(1000);
		filter.addAction("com.jalratix.MAINNOTY");
		registerReceiver(mainReceiver, filter);
	}

	private void initView() {
		lay_01 = (RelativeLayout) findViewById(R.id.lay_01);
		lay_02 = (RelativeLayout) findViewById(R.id.lay_02);
		lay_03 = (RelativeLayout) findViewById(R.id.lay_03);
		lay_04 = (RelativeLayout) findViewById(R.id.lay_04);
		lay_01.setOnClickListener(this);
		lay_02.setOnClickListener(this);
		lay_03.setOnClickListener(this);
		lay_04.setOnClickListener(this);
		tab_image01 = (ImageView) findViewById(R.id.tab_image01);
		tab_image02 = (ImageView) findViewById(R.id.tab_image02);
		tab_image03 = (ImageView) findViewById(R.id.tab_image03);
		tab_image04 = (ImageView) findViewById(R.id.tab_image04);

		tab_text01 = (TextView) findViewById(R.id.tab_text01);
		tab_text02 = (TextView) findViewById(R.id.tab_text02);
		tab_text03 = (TextView) findViewById(R.id.tab_text03);
		tab_text04 = (TextView) findViewById(R.id.tab_text04);

		tab_cnt01 = (BadgeView) findViewById(R.id.tab_cnt01);
		tab_cnt04 = (BadgeView) findViewById(R.id.tab_cnt04);

		left = (RelativeLayout) findViewById(R.id.left);
		left.setOnClickListener(this);
		menu = (SlidingMenuRight) findViewById(R.id.menu);
		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(this);
		selectList = (ListView) findViewById(R.id.selectList);
		// Row 0 is the "all states" choice and rows 1 to 6 are stages; the confirm button later
		// sends row index minus one for each selected stage.
		slideList = new ArrayList<SlideSelect>();
		SlideSelect slideSelect1 = new SlideSelect();
		slideSelect1.setName("全部状态");
		slideSelect1.setSelect(true);
		slideList.add(slideSelect1);
		SlideSelect slideSelect2 = new SlideSelect();
		slideSelect2.setName("新建客户");
		slideSelect2.setSelect(false);
		slideList.add(slideSelect2);
		SlideSelect slideSelect3 = new SlideSelect();
		slideSelect3.setName("报备阶段");
		slideSelect3.setSelect(false);
		slideList.add(slideSelect3);
		SlideSelect slideSelect4 = new SlideSelect();
		slideSelect4.setName("来访阶段");
		slideSelect4.setSelect(false);
		slideList.add(slideSelect4);
		SlideSelect slideSelect5 = new SlideSelect();
		slideSelect5.setName("认筹阶段");
		slideSelect5.setSelect(false);
		slideList.add(slideSelect5);
		SlideSelect slideSelect6 = new SlideSelect();
		slideSelect6.setName("认购阶段");
		slideSelect6.setSelect(false);
		slideList.add(slideSelect6);
		SlideSelect slideSelect7 = new SlideSelect();
		slideSelect7.setName("成交阶段");
		slideSelect7.setSelect(false);
		slideList.add(slideSelect7);
		slideRAdapter = new SlideRAdapter(MainActivity.this, slideList);
		selectList.setAdapter(slideRAdapter);
		selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 is exclusive: tapping it while it is unselected clears all other rows, and
				// tapping it while it is selected changes nothing. Any other row toggles, then row
				// 0 is recomputed.
				switch (position) {
				case 0:
					if (!slideList.get(0).isSelect()) {
						slideList.get(0).setSelect(true);
						for (int i = 0; i < slideList.size(); i++) {
							if (i == 0)
								continue;
							slideList.get(i).setSelect(false);
						}
					}
					break;
				default:
					if (slideList.get(position).isSelect()) {
						slideList.get(position).setSelect(false);
					}else {
						slideList.get(position).setSelect(true);
					}
					// Once hasSelect turns true it stays true, so the loop finds out whether any
					// stage row is selected. For example, toggling row 3 on clears row 0, and
					// toggling it off again with no other stage selected reselects row 0.
					boolean hasSelect = false;
					for (int i = 0; i < slideList.size(); i++) {
						if (i == 0)
							continue;
						if (hasSelect||slideList.get(i).isSelect()) {
							hasSelect=true;
						}else
						hasSelect=false;
					}
					slideList.get(0).setSelect(hasSelect?false:true);
					break;
				}
				slideRAdapter.notifyDataSetChanged();
			}
		});

		findFrag = (FindFrag) getSupportFragmentManager().findFragmentById(
				R.id.find_frag);
		findFrag.setLocationInterf(this);
		estFrag = (EstFrag) getSupportFragmentManager().findFragmentById(
				R.id.est_frag);
		estFrag.setLocationInterf(this);
		clientFrag = (ClientFrag) getSupportFragmentManager().findFragmentById(
				R.id.client_frag);
		// The client fragment asks for the menu through this callback. Showing the backdrop `left`
		// lets a tap outside the menu close it.
		clientFrag.setOpenMenuCallBack(new OpenMenuCallBack() {

			@Override
			public void callBack() {
				menu.openMenu();
				setLeft(true);
				slideRAdapter.notifyDataSetChanged();
			}
		});
		mineFrag = (MineFrag) getSupportFragmentManager().findFragmentById(
				R.id.mine_frag);
		// switchFrag must run before switchBottom, because switchBottom sets current_pos and
		// switchFrag returns early when current_pos already equals pos.
		switchFrag(0);
		switchBottom(0);
		PushMessage();
		// Binding completes asynchronously, so mService stays null until onServiceConnected runs;
		// requestInservice polls for it.
		Intent serviceIntent = new Intent(this, LdService.class);
		bindService(serviceIntent, conn, Context.BIND_AUTO_CREATE);
		mLocationClient = MyLocation.getLocationClient();
		mLocationClient.registerLocationListener(this);
		// After a login the session check is skipped. Otherwise a loading dialog shows and the
		// session is checked one second later.
		boolean isFromLogin = getIntent().getBooleanExtra(LOGINSUCCESS, false);
		if (isFromLogin) {
			initData();
		} else {
			showLoadingDiloag("帐户验证中...");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					checkSession();
				}
			}, 1000);
		}

	}

	/**
	 * Only onServiceConnected stores the service; a disconnect leaves mService unchanged.
	 */
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LdService.ServiceBinder binder = (LdService.ServiceBinder) service;
			mService = binder.getService();
		}
	};

	/**
	 * One second after a push launch, opens a detail screen chosen by the first positive counter
	 * in this order: info, estate, activity, registration, system info, estate reply. If none is
	 * positive, or the bean is missing, nothing starts.
	 */
	private void PushMessage() {
		boolean isfromServer = getIntent().getBooleanExtra(PUSH_CATION, false);
		if (isfromServer) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent toNext = new Intent();
					ReceiverBean bean = (ReceiverBean) MainActivity.this
							.getIntent().getSerializableExtra(PUSH_EXTRA);
					if (bean != null) {
						if (bean.getInfo() > 0) {// 信息推送
							toNext.setClass(MainActivity.this,
									InfoDetailActivity.class);
							toNext.putExtra("INFOID", bean.getInfoId());
						} else if (bean.getEst() > 0) {// 楼盘推送
							toNext.setClass(MainActivity.this,
									EstDetailActivity.class);
							toNext.putExtra("ESTID", bean.getEstId());

						} else if (bean.getAct() > 0) {// 约客推送
							toNext.setClass(MainActivity.this,
									ActDetailActivity.class);
							toNext.putExtra("ACTID", bean.getActId());

						} else if (bean.getReg() > 0) {// 客户或报备推送
							// A registration push without a customer id opens registration
							// management filtered to statuses "10,11,13" for that estate; with an
							// id, it opens that customer's details.
							if (TextUtils.isEmpty(bean.getCusId())) {
								toNext.setClass(MainActivity.this,
										RegistManageActivity.class);
								toNext.putExtra("ESTID",
										bean.getEstId());
								toNext.putExtra("REGISTSTATUS",
										"10,11,13");
							} else {
								toNext.setClass(MainActivity.this,
										ClientDetailActivity.class);
								toNext.putExtra("CUSID",
										bean.getCusId());
							}
						} else if (bean.getSysInfo() > 0) {
							toNext.setClass(MainActivity.this,
									SysInfoDetailActivity.class);
							toNext.putExtra("INFOID", bean.getInfoId());
						} else if (bean.getEstReply() > 0) {
							toNext.setClass(MainActivity.this,
									ReplyDetailActivity.class);
							toNext.putExtra("REPLYID",
									bean.getEstReplyId());
							toNext.putExtra("PUSH", bean);
						}
						// setClass is called only in a matched branch, so a null component means
						// no branch matched.
						if (toNext.getComponent() != null)
							startActivity(toNext);
					}
				}
			}, 1000);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Badges are re-read from preferences each time the activity becomes visible, so counts
		// changed elsewhere appear on return.
		refreshBadge();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes what onCreate and initView set up: the service binding, the location listener and
		// client, and the broadcast receiver.
		unbindService(conn);
		mLocationClient.unRegisterLocationListener(this);
		mLocationClient.stop();
		unregisterReceiver(mainReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_01:
			switchFrag(0);
			switchBottom(0);
			break;
		case R.id.lay_02:
			switchFrag(1);
			switchBottom(1);
			break;
		case R.id.lay_03:
			switchFrag(2);
			switchBottom(2);
			break;
		case R.id.lay_04:
			switchFrag(3);
			switchBottom(3);
			break;
		case R.id.sure:
			menu.closeMenu();
			setLeft(false);
			// With rows 2 and 4 selected, the loop appends "1," and "3,", and the trailing comma
			// is then removed to give "1,3". When row 0 is selected, an empty string is sent.
			StringBuilder cusBuilder = new StringBuilder();
			if (!slideList.get(0).isSelect()) {
				for (int i = 0; i < slideList.size(); i++) {
					if (i == 0)
						continue;
					if (slideList.get(i).isSelect())
						cusBuilder.append(i - 1).append(",");
				}
			}
			if (cusBuilder.toString().endsWith(","))
				cusBuilder.deleteCharAt(cusBuilder.length() - 1);
			clientFrag.notify(cusBuilder.toString());
			break;
		case R.id.left:
			menu.closeMenu();
			setLeft(false);
			break;

		}
	}

	/** 切换底部间 */
	private void switchBottom(final int pos) {
		if (current_pos != pos) {
			current_pos = pos;
			tab_image01.setImageResource(R.drawable.ic_main_tab1_normal);
			tab_image02.setImageResource(R.drawable.ic_main_tab2_normal);
			tab_image03.setImageResource(R.drawable.ic_main_tab3_normal);
			tab_image04.setImageResource(R.drawable.ic_main_tab4_normal);

			tab_text01.setTextColor(getResources().getColor(R.color.light_black));
			tab_text02.setTextColor(getResources().getColor(R.color.light_black));
			tab_text03.setTextColor(getResources().getColor(R.color.light_black));
			tab_text04.setTextColor(getResources().getColor(R.color.light_black));
			switch (pos) {
			case 0:
				tab_image01.setImageResource(R.drawable.ic_main_tab1);
				tab_text01.setTextColor(getResources().getColor(R.color.navigate_color_orange));
				break;
			case 1:
				tab_image02.setImageResource(R.drawable.ic_main_tab2);
				tab_text02.setTextColor(getResources().getColor(R.color.navigate_color_orange));
				break;
			case 2:
				tab_image03.setImageResource(R.drawable.ic_main_tab3);
				tab_text03.setTextColor(getResources().getColor(R.color.navigate_color_orange));
				break;
			case 3:
				tab_image04.setImageResource(R.drawable.ic_main_tab4);
				tab_text04.setTextColor(getResources().getColor(R.color.navigate_color_orange));
				break;
			}
		}
	}

	/** 切换Fragmnet **/
	private void switchFrag(int pos) {
		// Each branch shows one fragment and hides the other three. Tabs 0, 1 and 3 log an Event;
		// tab 2 logs none.
		if (current_pos == pos)
			return;
		switch (pos) {
		case 0:
			Event.event(this, "发现");
			showFrag(findFrag);
			hideFrag(estFrag);
			hideFrag(clientFrag);
			hideFrag(mineFrag);
			break;
		case 1:
			Event.event(this, "house000");
			hideFrag(findFrag);
			showFrag(estFrag);
			hideFrag(clientFrag);
			hideFrag(mineFrag);
			break;
		case 2:
			hideFrag(findFrag);
			hideFrag(estFrag);
			showFrag(clientFrag);
			hideFrag(mineFrag);
			break;
		case 3:
			Event.event(this, "my000");
			hideFrag(findFrag);
			hideFrag(estFrag);
			hideFrag(clientFrag);
			showFrag(mineFrag);
			break;
		}
	}

	/** 隐藏Fragment **/
	private void hideFrag(BaseFrag mFrag) {
		// Each hide or show is its own committed transaction, so one switch commits four
		// transactions.
		getSupportFragmentManager().beginTransaction().hide(mFrag).commit();
	}

	/** 显示Fragment **/
	private void showFrag(BaseFrag mFrag) {
		// The fragment gets CLICK before its show transaction is committed.
		mFrag.notify(CLICK);
		getSupportFragmentManager().beginTransaction().show(mFrag).commit();
	}

	/** 检查登录状态 **/
	private void checkSession() {
		// An empty stored session goes straight to login. Otherwise a SessionBul request is sent,
		// and its result arrives in response().
		String sid = UserInfoPrf.getSession(this);
		if (TextUtils.isEmpty(sid)) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			cancelLoadingDiloag();
		} else {
			request(new SessionBul(this, this));
		}
	}

	@Override
	public void response(Object object) {
		// The dialog is dismissed first, so every path below ends without it.
		cancelLoadingDiloag();

		if (object instanceof SessionBean) {
			SessionBean bean = (SessionBean) object;
			Staff staff = bean.getStaff();
			int rCode = bean.getRCode();
			// Code 401 is handled before the staff check: the toast says the account signed in
			// elsewhere, and login opens.
			if (401 == rCode) {
				showToast("您的帐号已在其他地方登录，请注意账号安全");
				startActivity(new Intent(this, LoginActivity.class));
				finish();
				return;
			}
			// When the staff is missing, nothing further happens and the dialog is already
			// dismissed. When the staff is not authorised, login opens and this activity finishes.
			if (null != staff) {
				boolean isAuth = staff.isIsAuth();
				if (isAuth) {
					initData();
				} else {
					startActivity(new Intent(this, LoginActivity.class));
					finish();
				}
			}

		}
	}

	@Override
	public void responseError(VolleyError error) {
		// Errors are left to the base activity; the loading dialog is not dismissed here.
		super.responseError(error);
	}

	/** 业务初始化 */
	private void initData() {
		// Badges refresh first, then every fragment gets INITDATA, and finally the service request
		// waits for the binding.
		refreshBadge();
		findFrag.notify(INITDATA);
		estFrag.notify(INITDATA);
		clientFrag.notify(INITDATA);
		mineFrag.notify(INITDATA);
		requestInservice();
	}

	/** 等待Service绑定后调用 */
	private void requestInservice() {
		// Retries every 500 ms with no limit until the binding has set mService, then calls its
		// request once.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mService == null) {
					requestInservice();
				} else {
					mService.request();
				}
			}
		}, 500);
	}

	/** 页面刷新 */
	private void refreshFrag(int tag) {
		// Tags 0 to 3 refresh the matching tab fragment, and tag 4 sends USER_NOTICE to the find
		// fragment. Any other tag refreshes only the badges.
		refreshBadge();
		switch (tag) {
		case 0:
			findFrag.notify(UI_REFRESH);
			break;
		case 1:
			estFrag.notify(UI_REFRESH);
			break;
		case 2:
			clientFrag.notify(UI_REFRESH);
			break;
		case 3:
			mineFrag.notify(UI_REFRESH);
			break;
		case 4:
			findFrag.notify(USER_NOTICE);
			break;
		default:
			break;
		}
	}

	/** 切换城市 */
	private void cityExchange() {
		// The find-tab badge is hidden right away; only the find and estate fragments are told
		// about the city change.
		tab_cnt01.setVisibility(View.GONE);
		findFrag.notify(CITY_EXCHANGE);
		estFrag.notify(CITY_EXCHANGE);
	}

	/** 刷新标签 **/
	private void refreshBadge() {
		// Tab 1 shows a number when the NOTI_INFO count is above zero. Otherwise it shows a red
		// point if public info, any of three notice flags, or last-activity is set, and it is
		// hidden when none is. Tab 4 shows a red point for followed estate, followed activity or
		// system notifications.
		int findCount = NotificationPrf.getNotiCount(MainActivity.this,
				"NOTI_INFO");
		boolean showEstRed = NotificationPrf.hasNoti(MainActivity.this,
				"NOTI_PUBLIC_INFO")
				|| NoticePrf.getNotice(this, "NOTICE_USER")
				|| NoticePrf.getNotice(this, "NOTICE_EST")
				|| NoticePrf.getNotice(this, "NOTICE_CUSTOMER");
		if (findCount > 0) {
			// 显示数字
			tab_cnt01.setVisibility(View.VISIBLE);
			tab_cnt01.setBadgeText(String.valueOf(findCount));
		} else if (showEstRed
				|| NotificationPrf.hasNoti(this, "NOTI_LASTACT")) {// show
																			// red
			tab_cnt01.setRedPoint();
			tab_cnt01.setVisibility(View.VISIBLE);
		} else
			tab_cnt01.setVisibility(View.GONE);
		if (NotificationPrf.hasNoti(MainActivity.this,
				"NOTI_FOLLOWEST")
				|| NotificationPrf.hasNoti(MainActivity.this,
						"NOTI_FOLLOWACT")
				|| NotificationPrf.hasNoti(MainActivity.this,
						"NOTI_SYS")) {
			tab_cnt04.setRedPoint();
			tab_cnt04.setVisibility(View.VISIBLE);
		} else {
			tab_cnt04.setVisibility(View.GONE);
		}

	}

	@Override
	public void location(int locationFrom) {
		// The listener is registered again because onReceiveLocation unregisters it after each
		// fix, so each call yields one result for the stored caller.
		this.locationFrom = locationFrom;
		mLocationClient.registerLocationListener(this);
		mLocationClient.start();
	}

	/** 定位结果回调 */
	private void locationResult(int resultFlag) {
		StringBuilder sb = new StringBuilder(10);
		// 0 gives LOC_SUCCESS; 1 and every other value give LOC_FAIL.
		switch (resultFlag) {
		case 0:
			sb.append(LOC_SUCCESS);
			break;
		case 1:
			sb.append(LOC_FAIL);
			break;
		default:
			sb.append(LOC_FAIL);
			break;
		}
		if (locationFrom == 0)
			findFrag.notify(sb.toString());
		else if (locationFrom == 1)
			estFrag.notify(sb.toString());
	}

	/** 百度定位回调 **/
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Stopping and unregistering first limits each location() call to a single callback.
		mLocationClient.stop();
		mLocationClient.unRegisterLocationListener(MainActivity.this);
		int errorCode = location.getLocType();
		WLog.p("Baidu定位 errorCode：" + errorCode);
		switch (errorCode) {
		// Only loc types 61 and 161 count as success. They save latitude, longitude, address and
		// city through LocationPrf before the caller is notified; every other type reports
		// failure.
		case 61:
		case 161:
			LocationPrf.setLast(this,
					new BDLoc(location.getLatitude(), location.getLongitude()),
					location.getAddrStr(), location.getCity());
			locationResult(0);
			break;
		default:
			locationResult(1);
			break;
		}

	}

	private void setLeft(boolean setLeft) {
		// The backdrop's visibility follows the menu state: shown when the menu opens and hidden
		// when it closes.
		left.setVisibility(setLeft ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		final int flags = intent.getFlags();
		// A new intent carrying FLAG_ACTIVITY_CLEAR_TOP is treated as a forced sign-out. Push is
		// logged out, the user is told, and login replaces this activity.
		if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			JPushExampleUtil.logout(MainActivity.this);
			showToast("您的帐号已在其他地方登录，请注意账号安全");
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	/**
	 * An int extra UI_REFRESH of 0 or more is routed to refreshFrag. Otherwise a true
	 * CITY_EXCHANGE extra resets the city views and, if the service is bound, calls its
	 * request4Filter.
	 */
	class MainReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.jalratix.MAINNOTY".equals(action)) {
				int tab = intent.getIntExtra(UI_REFRESH, -1);
				if (tab > -1) {
					refreshFrag(tab);
				} else {
					boolean isCityChanged = intent.getBooleanExtra(
							MainActivity.CITY_EXCHANGE, false);
					if (isCityChanged) {
						cityExchange();
						if (mService != null)
							mService.request4Filter();
					}
				}
			}
		}
	}

	/** 连续两次退出应用 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press only records its time and shows a toast, and returning true
		// consumes it. A second press within TIME_DIFF passes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = new Date().getTime();
			if (currentTime - mLastBackTime < TIME_DIFF) {
				return super.onKeyDown(keyCode, event);
			} else {
				mLastBackTime = currentTime;
				showToast("再按一次退出联动");
				return true;
			}
		} else
			return super.onKeyDown(keyCode, event);

	}

}
