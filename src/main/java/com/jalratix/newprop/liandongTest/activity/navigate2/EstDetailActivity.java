/*
 * Shows one estate's detail screen: it reads the estate id from the launching intent, asks for the
 * detail record and the cover image, and lets three embedded fragments load their own sections for
 * the same id. Both replies arrive in success, which tells them apart by type and fills the page,
 * while an error on a request sent from here closes the screen. A first check decides whether the
 * current user manages the estate; if so the follow button opens a publish menu, otherwise a
 * second check sets its followed state, kept as a "1" or "0" string tag on the button. Scrolling
 * fades the header, shrinks the zoomed background and switches the top and bottom bars between a
 * transparent and a solid look.
 */
package com.jalratix.newprop.liandongTest.activity.navigate2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.cyrotor.lib.util.SystemInfo;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.ActListInEstFragment;
import com.jalratix.newprop.liandongTest.activity.frag.EstStaffFragment;
import com.jalratix.newprop.liandongTest.activity.frag.ReplyInEstFragment;
import com.jalratix.newprop.liandongTest.activity.navigate3.RegistActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.ReleaseActActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.ReleaseInfoActivity;
import com.jalratix.newprop.liandongTest.activity.share.ShareDlgActivity;
import com.jalratix.newprop.liandongTest.activity.share.ShareHelper;
import com.jalratix.newprop.liandongTest.bean.EstData;
import com.jalratix.newprop.liandongTest.bean.EstDetailBean;
import com.jalratix.newprop.liandongTest.bean.EstImg;
import com.jalratix.newprop.liandongTest.bean.EstImgBean;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.jalratix.newprop.liandongTest.bean.Score;
import com.jalratix.newprop.liandongTest.interfaces.RequestResult;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.oprate.FollowEstEnable;
import com.jalratix.newprop.liandongTest.oprate.FollowEstOperate;
import com.jalratix.newprop.liandongTest.oprate.MyEstEnable;
import com.jalratix.newprop.liandongTest.oprate.VisitOperate;
import com.jalratix.newprop.liandongTest.oprate.ZanOperate;
import com.jalratix.newprop.liandongTest.reqbuilder.EstDetailBul;
import com.jalratix.newprop.liandongTest.reqbuilder.EstImgBul;
import com.jalratix.newprop.liandongTest.util.BitmapUtil;
import com.jalratix.newprop.liandongTest.widget.ActionSheetDialog;
import com.jalratix.newprop.liandongTest.widget.MultipleDialog;
import com.jalratix.newprop.liandongTest.widget.ObservableScrollView;
import com.jalratix.newprop.liandongTest.widget.RoundAngleImageView;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Acts as click listener for every tappable view and as scroll listener of the scroll view;
 * network replies come in through the success and responseError overrides of the base activity.
 */
public class EstDetailActivity extends BaseFragAct implements android.view.View.OnClickListener, ObservableScrollView.ScrollViewListener {
	/**
	 * Estate id from the ESTID extra; it is set in onCreate before initView runs, because the
	 * cover image request and the three fragments are built from it.
	 */
	private String estId;
	private RelativeLayout top, page1, bottom, dangerousLay, cashAllLay, addrLay;
	private LinearLayout statisticsLay, cashLay, zhengceLay, fangshiLay;
	private ObservableScrollView scrollView;
	private ImageView imgZan, imgFollow, imgShare, imgContract, background, defaltBackground;
	private ImageButton back;
	private TextView tZan, tAddress, tBaobei, tOut, tInfo, tProduct, tHeTong, tBasic, tMaiDian,
			tCash, tZhengce, tFangshi, tCommission, estName, statisticsData, tDangerous, tTag01, tTag02, tTag03;
	private FrameLayout blank, addrIcLay, bgLay;
	private RoundAngleImageView addressLogo;
	private DisplayMetrics dm;
	/**
	 * screenHeight is the display height minus the status bar when that can be read; space is one
	 * fifth of the width, for example 216 on a 1080-pixel-wide screen, and widens the cover image
	 * request.
	 */
	private int screenHeight, screenwidth, space;
	private ActListInEstFragment actListInEstFragment;
	private ReplyInEstFragment replyInEstFragment;
	private EstStaffFragment estStaffFragment;
	private View outOfTime;
	private RatingBar ratingBar;
	/**
	 * Null until the detail reply arrives; the share tap checks for that before using it.
	 */
	private Estate estate;
	private EstImgBul estImgBul;
	/**
	 * True when the user manages this estate; the follow button then shows the management icon and
	 * opens the publish menu instead of toggling follow.
	 */
	private boolean hasManageEst;
	private ZanOperate zanOperate;
	private FollowEstEnable followEstEnable;
	/**
	 * Mirrors the last setBottomColor argument, so an unfollow reply can pick the dark or light
	 * icon that matches the current bottom bar.
	 */
	private boolean bottomEnable = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_estdetail);
		estId = getIntent().getStringExtra("ESTID");
		dm = SystemInfo.getDisplayMetrics(this);
		screenHeight = dm.heightPixels;
		screenwidth = dm.widthPixels;
		space = screenwidth * 2 / 10;
		// subtract the status bar height from the usable screen height
		try {
			// The internal dimen class is read by reflection; its static field holds a resource
			// id, which is then resolved to pixels. Any failure is only logged and leaves the full
			// display height.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			int sbar = getResources().getDimensionPixelSize(x);
			screenHeight -= sbar;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// initView sends the cover image request first; the detail request follows, with the
		// loading dialog showing until the detail layout is ready.
		initView();
		loadingDlg();
		request(new EstDetailBul(EstDetailActivity.this, this, estId));
		// The management check comes first, and the follow status is asked only when it answers
		// false, so a manager's button never gets a follow tag.
		new MyEstEnable().enableEst(this, estId, new RequestResult() {

			@Override
			public void result(boolean result) {
				hasManageEst = result;
				if (hasManageEst) {
					imgFollow.setImageResource(R.drawable.ic_est_wright_w);
				} else {
					followEstEnable = new FollowEstEnable();
					followEstEnable.enableEst(EstDetailActivity.this, estId, new RequestResult() {

						@Override
						public void result(boolean result) {
							if (result) {
								// The tag is the follow state read later by swichFollow and
								// setBottomColor: "1" followed, "0" not followed.
								imgFollow.setTag("1");
								imgFollow.setImageResource(R.drawable.ic_est_followed);
							} else {
								imgFollow.setTag("0");
								imgFollow.setImageResource(R.drawable.ic_est_follow_w);
							}
						}
					});
				}
			}
		});
		// Records the visit and an analytics event for this estate each time the screen is
		// created.
		VisitOperate.visit(this, VisitOperate.VisitType.EST, estId);
		Event.event(this, "house002", estId);
	}

	/**
	 * Binds views and listeners, starts the background zoom at 1.1 to match the scale
	 * onScrollChanged gives at the top, and sends the cover image request. The three fragments are
	 * looked up from the layout, and each is handed the estate id to load its own section.
	 */
	private void initView() {
		outOfTime = findViewById(R.id.outOfTime);
		tOut = (TextView) findViewById(R.id.tOut);
		tOut.setText("该楼盘已下架");
		top = (RelativeLayout) findViewById(R.id.top);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		tBaobei = (TextView) findViewById(R.id.tBaobei);
		tBaobei.setOnClickListener(this);
		bottom = (RelativeLayout) findViewById(R.id.bottom);
		imgZan = (ImageView) findViewById(R.id.imgZan);
		imgZan.setOnClickListener(this);
		tZan = (TextView) findViewById(R.id.tZan);
		imgFollow = (ImageView) findViewById(R.id.imgFollow);
		imgFollow.setOnClickListener(this);
		imgShare = (ImageView) findViewById(R.id.imgShare);
		imgShare.setOnClickListener(this);
        bgLay = (FrameLayout) findViewById(R.id.bgLay);
		// Pivot at the horizontal centre so the zoom grows evenly on both sides; 1.1 equals 1 +
		// 0.1 × alpha with alpha 1 at scroll position 0.
		ViewHelper.setPivotX(bgLay, screenwidth / 2f);
			ViewHelper.setScaleX(bgLay, 1.1f);
			ViewHelper.setScaleY(bgLay, 1.1f);
		background = (ImageView) findViewById(R.id.background);
		defaltBackground = (ImageView) findViewById(R.id.defaltBackground);
		blank = (FrameLayout) findViewById(R.id.blank);
		blank.setOnClickListener(this);
		scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
		scrollView.setScrollViewListener(this);
		page1 = (RelativeLayout) findViewById(R.id.page1);
		imgContract = (ImageView) findViewById(R.id.imgContract);
		tCommission = (TextView) findViewById(R.id.tCommission);
		estName = (TextView) findViewById(R.id.estName);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		statisticsLay = (LinearLayout) findViewById(R.id.statisticsLay);
		statisticsData = (TextView) findViewById(R.id.statisticsData);
		addrLay = (RelativeLayout) findViewById(R.id.addrLay);
		addrLay.setOnClickListener(this);
		addrIcLay = (FrameLayout) findViewById(R.id.addrIcLay);
		tAddress = (TextView) findViewById(R.id.tAddress);
		addressLogo = (RoundAngleImageView) findViewById(R.id.addressLogo);
		dangerousLay = (RelativeLayout) findViewById(R.id.dangerousLay);
		tDangerous = (TextView) findViewById(R.id.tDangerous);
		cashAllLay = (RelativeLayout) findViewById(R.id.cashAllLay);
		cashLay = (LinearLayout) findViewById(R.id.cashLay);
		zhengceLay = (LinearLayout) findViewById(R.id.zhengceLay);
		fangshiLay = (LinearLayout) findViewById(R.id.fangshiLay);
		tCash = (TextView) findViewById(R.id.tCash);
		tZhengce = (TextView) findViewById(R.id.tZhengce);
		tFangshi = (TextView) findViewById(R.id.tFangshi);
		tInfo = (TextView) findViewById(R.id.tInfo);
		tInfo.setOnClickListener(this);
		tProduct = (TextView) findViewById(R.id.tProduct);
		tProduct.setOnClickListener(this);
		tHeTong = (TextView) findViewById(R.id.tHeTong);
		tHeTong.setOnClickListener(this);
		tBasic = (TextView) findViewById(R.id.tBasic);
		tBasic.setOnClickListener(this);
		tMaiDian = (TextView) findViewById(R.id.tMaiDian);
		tTag01 = (TextView) findViewById(R.id.tTag01);
		tTag02 = (TextView) findViewById(R.id.tTag02);
		tTag03 = (TextView) findViewById(R.id.tTag03);
		estImgBul = new EstImgBul(this, this, estId);
		// Asks only for the cover picture; its reply is handled by the EstImgBean branch in
		// success.
		estImgBul.setIsCoverImg(true);
		request(estImgBul);
		estStaffFragment = (EstStaffFragment) getSupportFragmentManager().findFragmentById(R.id.contactsLay);
		estStaffFragment.notify(estId);
		replyInEstFragment = (ReplyInEstFragment) getSupportFragmentManager().findFragmentById(R.id.replyLay);
		replyInEstFragment.notify(estId);
		actListInEstFragment = (ActListInEstFragment) getSupportFragmentManager().findFragmentById(R.id.actLay);
		actListInEstFragment.notify(estId);
	}

	/**
	 * Handles both replies, dispatching on the bean type.
	 */
	@Override
	public void success(Object response) {
		super.success(response);
		if (response instanceof EstDetailBean) {
			EstDetailBean detailBean = (EstDetailBean) response;
			estate = detailBean.getEst();
			// The scroll view stays invisible while fields are filled; the delayed task at the end
			// reveals it once page1 has its final height.
			scrollView.setVisibility(View.INVISIBLE);
			bottom.setVisibility(View.VISIBLE);
			// Three cases: online and open for registration shows the register button; offline
			// shows the notice, closes the dialog and stops, so the page stays hidden; online but
			// closed hides the button.
			if (estate.isCanReg() && estate.isIsOnline()) {
				tBaobei.setVisibility(View.VISIBLE);
				outOfTime.setVisibility(View.GONE);
			} else if (!estate.isIsOnline()) {
				cancelLoadingDiloag();
				outOfTime.setVisibility(View.VISIBLE);
				return;
			} else {
				tBaobei.setVisibility(View.GONE);
				outOfTime.setVisibility(View.GONE);
			}
			String estTags = estate.getEstTags();
			// Tags are split on the 、 separator and only the first three are shown, e.g. "a、b、c、d"
			// fills three views and drops d; text without the separator goes whole into the first
			// view.
			if (!TextUtils.isEmpty(estTags) && estTags.contains("、")) {
				String[] tags = estTags.split("、");
				for (int i = 0; i < tags.length; i++) {
					switch (i) {
						case 0:
							tTag01.setText(tags[i]);
							tTag01.setVisibility(View.VISIBLE);
							break;
						case 1:
							tTag02.setText(tags[i]);
							tTag02.setVisibility(View.VISIBLE);
							break;
						case 2:
							tTag03.setText(tags[i]);
							tTag03.setVisibility(View.VISIBLE);
							break;
					}
				}
			} else if (!TextUtils.isEmpty(estTags)) {
				tTag01.setText(estTags);
				tTag01.setVisibility(View.VISIBLE);
			}
			if ("合同未签".equals(estate.getContractStatus())) {
				imgContract.setVisibility(View.VISIBLE);
			} else {
				imgContract.setVisibility(View.GONE);
			}
			// A percentage commission above zero wins; otherwise a positive per-unit amount is
			// shown in units of 10000. Both values are parsed first, so if either fails to parse
			// the commission text is left empty.
			StringBuilder commission = new StringBuilder();
			try {
				Double cs = Double.valueOf(estate.getCommission());
				float ucs = Float.valueOf(estate.getUnitCommission());
				if (cs > 0) {
					commission.append(cs);
					commission.append("%");
				} else if (ucs > 0) {
					StringBuilder sb = new StringBuilder();
					// Trailing zeros and a bare point are stripped: 20000 gives 2.0, then 2., then
					// 2; 15000 gives 1.5 and stays unchanged.
					sb.append(ucs / 10000.0f);
					while (sb.toString().contains(".") && (sb.toString().endsWith("0") || sb.toString().endsWith("."))) {
						sb.deleteCharAt(sb.length() - 1);
					}
					commission.append(sb.toString());
					commission.append("万/套");
				}
			} catch (Exception e) {
				e.printStackTrace();
				commission.setLength(0);
			}
			tCommission.setText(commission.toString());
			estName.setText(estate.getEstName());
			List<Score> scores = estate.getScores();
			StringBuilder statisBuilder = new StringBuilder();
			// Only score items 11, 12 and 13 are listed, each name followed by its average inside
			// an orange HTML font tag.
			if (scores != null && scores.size() > 0) {
				for (Score score : scores) {
					if (11 != score.getItemId() && 12 != score.getItemId() && 13 != score.getItemId()) continue;
					statisBuilder.append(score.getItemName());
					statisBuilder.append(" <font color=#ff7c12>");
					statisBuilder.append(score.getAverageScore());
					statisBuilder.append("</font>");
					statisBuilder.append("  ");
				}
			}
			EstData estData = estate.getEstData();
			int rating = estData.getScore();
			// Ratings 1 to 5 show the bar: above 2 as main progress, 1 or 2 as secondary progress,
			// e.g. 4 sets progress 4 and 2 sets secondary progress 2; any other value hides it.
			if (rating >= 1 && rating <= 5) {
				ratingBar.setVisibility(View.VISIBLE);
				if (rating > 2) {
					ratingBar.setProgress(rating);
					ratingBar.setSecondaryProgress(0);
				} else {
					ratingBar.setProgress(0);
					ratingBar.setSecondaryProgress(rating);
				}
			} else {
				ratingBar.setVisibility(View.GONE);
			}
			// A zero count leaves the like text as it was.
			if (estData.getAttitudesCnt() > 0) {
				tZan.setText(String.valueOf(estData.getAttitudesCnt()));
			}
			if (estData.getVisitCnt() > 0) {
				statisBuilder.append("浏览  <font color=#99ffffff>");
				statisBuilder.append(estData.getVisitCnt());
				statisBuilder.append("</font>");
			}
			// The line is hidden when neither scores nor visits added anything; otherwise the font
			// tags are rendered through Html.fromHtml.
			if (TextUtils.isEmpty(statisBuilder.toString())) {
				statisticsLay.setVisibility(View.GONE);
			} else {
				statisticsLay.setVisibility(View.VISIBLE);
				statisticsData.setText(Html.fromHtml(statisBuilder.toString()));
			}
			tAddress.setText(estate.getAddress());
			// Missing coordinates, or ones starting with 0.0, count as unknown: the map thumbnail
			// is hidden and the address row disabled, so a tap cannot open the map.
			if (TextUtils.isEmpty(estate.getLpt_x()) || TextUtils.isEmpty(estate.getLpt_y()) || estate.getLpt_x().startsWith("0.0") || estate.getLpt_y().startsWith("0.0")) {
				addrIcLay.setVisibility(View.GONE);
				addrLay.setEnabled(false);
			} else {
				addrLay.setEnabled(true);
				addrIcLay.setVisibility(View.VISIBLE);
				// The static map URL puts lpt_y first and lpt_x second as the centre, the same
				// pair that onClick passes as longitude and latitude.
				UniversalImageLoadTool.disPlay("http://api.map.baidu.com/staticimage?center=" + estate.getLpt_y() + "," + estate.getLpt_x() + "&width=100&height=100&amp;zoom=15", addressLogo, R.drawable.ic_estrep_def);
			}
			if (TextUtils.isEmpty(estate.getRiskTip())) {
				dangerousLay.setVisibility(View.GONE);
			} else {
				dangerousLay.setVisibility(View.VISIBLE);
				tDangerous.setText(estate.getRiskTip());
			}
			// The whole cash block is hidden when all three texts are empty; otherwise each
			// non-empty text turns its own row visible.
			if (TextUtils.isEmpty(estate.getCashPrizes()) && TextUtils.isEmpty(estate.getCommissionPolicies()) && TextUtils.isEmpty(estate.getCommissionMeans())) {
				cashAllLay.setVisibility(View.GONE);
			} else {
				cashAllLay.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(estate.getCashPrizes())) {
					cashLay.setVisibility(View.VISIBLE);
					tCash.setText(estate.getCashPrizes());
				}
				if (!TextUtils.isEmpty(estate.getCommissionPolicies())) {
					zhengceLay.setVisibility(View.VISIBLE);
					tZhengce.setText(estate.getCommissionPolicies());
				}
				if (!TextUtils.isEmpty(estate.getCommissionMeans())) {
					fangshiLay.setVisibility(View.VISIBLE);
					tFangshi.setText(estate.getCommissionMeans());
				}
			}
			tMaiDian.setText(estate.getRhetoric());
			// After one second page1 has been laid out with the new text, so blank is sized to
			// fill the rest of the screen and the header sits alone on the first view; then the
			// page is shown and the dialog closed. Example: screenHeight 1800 and page1 600 give
			// blank 1200.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ViewGroup.LayoutParams mLayoutParams = blank.getLayoutParams();
					mLayoutParams.height = screenHeight - page1.getHeight();
					blank.setLayoutParams(mLayoutParams);
					scrollView.setVisibility(View.VISIBLE);
					cancelLoadingDiloag();
				}
			}, 1000);
		} else if (response instanceof EstImgBean) {
			// An empty image list, or a failed or cancelled load, falls back to the default
			// background.
			List<EstImg> estimgs = ((EstImgBean) response).getEstimgs();
			if (estimgs.size() > 0) {
				// The picture is requested at screen width plus space, e.g. 1296 for 1080, since
				// the background is drawn zoomed up to 1.1, and it is decoded to the screen size.
				UniversalImageLoadTool.loadImage(estimgs.get(0).getImgUrl() + "?w=" + (screenwidth + space), new ImageSize(screenwidth, screenHeight), new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {

					}

					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						defaltBackground.setVisibility(View.VISIBLE);
						background.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
						defaltBackground.setVisibility(View.GONE);
						background.setVisibility(View.VISIBLE);
						// The loaded bitmap is passed through the reflected-image helper before
						// being shown.
						background.setImageBitmap(BitmapUtil.createReflectedImage(EstDetailActivity.this, arg2));
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						defaltBackground.setVisibility(View.VISIBLE);
						background.setVisibility(View.GONE);
					}
				});
			} else {
				defaltBackground.setVisibility(View.VISIBLE);
				background.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Any error on a request sent from this activity shows a toast and closes the screen after one
	 * second.
	 */
	@Override
	public void responseError(VolleyError error) {
		super.responseError(error);
		showToast("网络错误");
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		}, 1000);

	}

	/**
	 * Routes taps by view id; most rows record an event and open a screen for this estate, passing
	 * either the id or the whole estate.
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.blank:
				Event.event(this, "house003", estId);
				Intent intent = new Intent(this, EstImageBrowserActivity.class);
				intent.putExtra("ESTID", estId);
				startActivity(intent);
				break;
			case R.id.addrLay:
				Event.event(this, "house004", estId);
				Intent mapIntent = new Intent(this, MapActivity.class);
				mapIntent.putExtra("NAME_EST", estate.getEstName());
				// lpt_x goes out as latitude and lpt_y as longitude.
				mapIntent.putExtra("LAT_EST", estate.getLpt_x());
				mapIntent.putExtra("LON_EST", estate.getLpt_y());
				startActivity(mapIntent);
				break;
			case R.id.tInfo:
				Event.event(this, "house008", estId);
				Intent info4est = new Intent(this, Info4EstActivity.class);
				info4est.putExtra("ESTID", estate.getEstId());
				info4est.putExtra("EST_NAME", estate.getEstName());
				startActivity(info4est);
				break;
			case R.id.tProduct:
				Event.event(this, "house005", estId);
				Intent prolist = new Intent(this, ProductListActivity.class);
				prolist.putExtra("ESTATE", estate);
				startActivity(prolist);
				break;
			case R.id.tHeTong:
				Event.event(this, "house006", estId);
				Intent bgphoto = new Intent(this, EstContractActivity.class);
				bgphoto.putExtra("ESTATE", estate);
				startActivity(bgphoto);
				break;
			case R.id.tBasic:
				Event.event(this, "house007", estId);
				Intent baseInfo = new Intent(this, EstBaseInfoActivity.class);
				baseInfo.putExtra("Estate", estate);
				startActivity(baseInfo);
				break;
			case R.id.tBaobei:
				Event.event(this, "baibei002", estId);
				Intent regist = new Intent(this, RegistActivity.class);
				regist.putExtra("ESTID", estId);
				startActivity(regist);
				break;
			case R.id.imgZan:
				Event.event(this, "good003", estId);
				// One ZanOperate is created on the first tap and reused, updating the icon and
				// count views it is given.
				if (zanOperate == null) {
					zanOperate = new ZanOperate(this);
				}
				zanOperate.zan(estId, ZanOperate.ZanType.EST, imgZan, tZan);
				break;
			case R.id.imgFollow:
				// Managers get a two-item publish menu: item 0 opens message publishing, item 1
				// activity publishing, each with the estate id and its own event id.
				if (hasManageEst) {
					MultipleDialog.show(EstDetailActivity.this, new String[]{"发布消息", "发布活动"}, new ActionSheetDialog.OnItemClick() {

						@Override
						public void onItemClick(int which) {
							if (which == 0) {
								Intent intent = new Intent(EstDetailActivity.this, ReleaseInfoActivity.class);
								intent.putExtra("ESTID", estId);
								intent.putExtra("eventId", "fb004");
								startActivity(intent);
							} else if (which == 1) {
								Intent intent = new Intent(EstDetailActivity.this, ReleaseActActivity.class);
								intent.putExtra("ESTID", estId);
								intent.putExtra("eventId", "fb002");
								startActivity(intent);
							}
						}
					});
				} else {
					swichFollow();
				}
				break;
			case R.id.imgShare:
				// Share waits for the detail reply, since the share content is built from the
				// estate.
				if (estate != null) {
					Event.event(this, "share003", estId);
					Intent shareDlg = new Intent(this, ShareDlgActivity.class);
					shareDlg.putExtra("SHAREBEAN", ShareHelper.getEstShare(estate));
					startActivity(shareDlg);
				}
				break;
		}
	}

	/**
	 * Toggles follow from the button tag: "0" adds, anything else deletes. Icon and tag change
	 * only when the call reports success, so a failed call leaves the old state.
	 */
	private void swichFollow() {
		if ("0".equals(imgFollow.getTag())) {
			Event.event(this, "house009", estId);
			new FollowEstOperate().add(EstDetailActivity.this, estId, new RequestResult() {
				@Override
				public void result(boolean result) {
					if (result) {
						imgFollow.setImageResource(R.drawable.ic_est_followed);
						imgFollow.setTag("1");
					}
				}
			});
		} else {
			new FollowEstOperate().delete(EstDetailActivity.this, estId, new RequestResult() {
				@Override
				public void result(boolean result) {
					if (result) {
						// The unfollowed icon matches the bottom bar's current look; the followed
						// icon is the same in both looks.
						if (bottomEnable) {
							imgFollow.setImageResource(R.drawable.ic_est_follow_b);
						} else {
							imgFollow.setImageResource(R.drawable.ic_est_follow_w);
						}
						imgFollow.setTag("0");
					}
				}
			});
		}
	}

	/**
	 * alpha is the share of blank still below the top, clamped to 0 to 1: with blank 1000, y 250
	 * gives 0.75, so page1 fades to 0.75 and the background scales to 1.075; y 0 gives scale 1.1,
	 * y 1000 or more gives 1.
	 */
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		int height = blank.getHeight() - y;
		int downHeight = blank.getHeight() + page1.getHeight();
		float alpha = (float) height / blank.getHeight();
		if (alpha > 1) {
			alpha = 1f;
		} else if (alpha < 0) {
			alpha = 0;
		}
		float scale = 1f + 0.1f * alpha;
		ViewHelper.setAlpha(page1, alpha);
			ViewHelper.setScaleX(bgLay, scale);
			ViewHelper.setScaleY(bgLay, scale);
		// The top bar turns solid once the scroll passes blank plus page1; the bottom bar turns
		// solid once the lower edge of the window, y plus screenHeight, passes that point plus the
		// bar height.
		setTopColor(y > downHeight);
		setBottomColor(y > downHeight + bottom.getHeight() - screenHeight);
	}

	/**
	 * Only the top background changes; the back icon is the same in both states.
	 */
	private void setTopColor(boolean arg) {
		if (arg) {
			top.setBackgroundResource(R.drawable.navigationbar_4);
			back.setImageResource(R.drawable.btn_back_w);
		} else {
			top.setBackgroundResource(R.drawable.ic_est_top_bg);
			back.setImageResource(R.drawable.btn_back_w);
		}
	}

	/**
	 * Stores the state in bottomEnable for swichFollow, then sets dark icons on the bottom
	 * background or light icons on a transparent one; the follow icon is chosen by hasManageEst
	 * first, then by the tag.
	 */
	private void setBottomColor(boolean arg) {
		bottomEnable = arg;
		if (arg) {
			bottom.setBackgroundResource(R.drawable.ic_est_bottombg);
			imgZan.setImageResource(R.drawable.ic_est_zan_b);
			tZan.setTextColor(getResources().getColor(R.color.light_black));
			if (hasManageEst) {
                imgFollow.setImageResource(R.drawable.ic_est_wright_b);
			} else if ("0".equals(imgFollow.getTag())) {
				imgFollow.setImageResource(R.drawable.ic_est_follow_b);
			} else {
				imgFollow.setImageResource(R.drawable.ic_est_followed);
			}
			imgShare.setImageResource(R.drawable.ic_est_share_b);
		} else {
			bottom.setBackgroundColor(getResources().getColor(R.color.transparent));
			imgZan.setImageResource(R.drawable.ic_est_zan_w);
			tZan.setTextColor(getResources().getColor(R.color.white60));
            if (hasManageEst) {
                imgFollow.setImageResource(R.drawable.ic_est_wright_w);
            } else if ("0".equals(imgFollow.getTag())) {
				imgFollow.setImageResource(R.drawable.ic_est_follow_w);
			} else {
				imgFollow.setImageResource(R.drawable.ic_est_followed);
			}
			imgShare.setImageResource(R.drawable.ic_est_share_w);
		}
	}

}
