/*
 * Builds the home "discover" screen: a city picker, notice and badge indicators, shortcut tiles,
 * an auto-cycling ad slider and a paged "you may like" strip showing two estates per page. Data
 * arrives through request builders passed to request(), and results come back in response(), which
 * routes by bean type to loadAd or loadLike. The host drives refreshes through notify() with
 * string commands, and a connectivity receiver reloads everything when the network returns. City
 * choice is shared through CityPrf; a one-time background match against the located city can offer
 * to switch cities. The receiver registered in initView is unregistered in onDestroy, so the two
 * must stay paired.
 */
package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.cyrotor.lib.util.SystemInfo;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.login.LoginActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.ActDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.SysInfoDetailActivity;
import com.jalratix.newprop.liandongTest.bean.EstCity;
import com.jalratix.newprop.liandongTest.bean.EstMayLike;
import com.jalratix.newprop.liandongTest.bean.EstMayLikeBean;
import com.jalratix.newprop.liandongTest.bean.Location;
import com.jalratix.newprop.liandongTest.bean.LocationBean;
import com.jalratix.newprop.liandongTest.db.resovler.EstCityResolver;
import com.jalratix.newprop.liandongTest.interfaces.LocationInterf;
import com.jalratix.newprop.liandongTest.interfaces.OnExchangeClickListener;
import com.jalratix.newprop.liandongTest.interfaces.SessionCheck;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.pref.CityPrf;
import com.jalratix.newprop.liandongTest.pref.LocationPrf;
import com.jalratix.newprop.liandongTest.pref.NoticePrf;
import com.jalratix.newprop.liandongTest.pref.NotificationPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.AdLocationBul;
import com.jalratix.newprop.liandongTest.reqbuilder.EstMayLikeBul;
import com.jalratix.newprop.liandongTest.util.CustomUtil;
import com.jalratix.newprop.liandongTest.util.JPushExampleUtil;
import com.jalratix.newprop.liandongTest.util.ToastUtil;
import com.jalratix.newprop.liandongTest.widget.BadgeView;
import com.jalratix.newprop.liandongTest.widget.ExchangeCityDlg;
import com.jalratix.newprop.liandongTest.widget.vpinfinite.SliderLayoutEx;
import com.jalratix.newprop.liandongTest.widget.vpinfinite.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 *
 */
public class FindFrag extends BaseFrag implements OnClickListener{
	/**
	 * Request code for CityListActivity; onActivityResult only reacts to this code with RESULT_OK.
	 */
	public static final int REQUEST_CITY = 100;

	private LinearLayout searchLayout;
	private TextView cityName;
	private ExchangeCityDlg exchangeCityDlg;
	private FrameLayout noticeLay;//通知点击区域
	private ImageView imgNotice; //通知图标;
	private SliderLayoutEx sliderLayoutEx;
	private RelativeLayout nearEstLayout,actListLayout,recomEstLayout,estInfoLayout,LHLayout ;//附近楼盘，活动专区，优质楼盘, 楼盘资讯
	private BadgeView infoRedPoint;
	private ImageView actRedPoint;
	private LinearLayout ldLayout,toptenzLayout;
	private RelativeLayout fingerLayout;
	private View notifyLayout;
	private ViewPager viewPager;
	private LinearLayout youlike;
	private LinearLayout liekLay;
	private ProgressBar loading,ad_loading;
	private EstMayLikeBul estMayLikeBul;
	private AdLocationBul adLocationBul;

	private ViewPagerAdapter adapter;
	/**
	 * Backing list for ViewPagerAdapter; cleared and refilled in place by loadLike, so the adapter
	 * and the page indicator read the same instance.
	 */
	private List<EstMayLike> likeList=new ArrayList<>();
	/**
	 * Stays false until the first "CLICK" command; only later "CLICK" commands reload the like
	 * list.
	 */
	private boolean isClick=false;
	private DisplayMetrics displayMetrics;
	private ImageView like_po,ad_po,defaltAd;

	/**
	 * Latest ad list from the server; AdAdapter copies it, and pointAd reads its size for the dot
	 * count.
	 */
	private List<Location> adList = new ArrayList<>();
	/**
	 * Zero means ads have never loaded, which onResume uses to skip the stale-ad refresh.
	 */
	private long lastModDate; // 广告列表上次加载时间戳
	private LocationInterf locationInterf;


	/**
	 * Optional callback; notify("INITDATA") calls location(0) on it only when it is non-null.
	 */
	public void setLocationInterf(LocationInterf locationInterf) {
		this.locationInterf = locationInterf;
	}

	@Override
	protected void setLayout(Bundle savedInstanceState) {
		setLayoutId(R.layout.frag_find);
	}

	/**
	 * Binds every view, attaches this fragment as click listener to the tiles, and registers the
	 * network receiver, which onDestroy unregisters.
	 */
	@Override
	protected void initView() {
		cityName = (TextView)view.findViewById(R.id.cityName);
		cityName.setOnClickListener(this);

		searchLayout = (LinearLayout)view.findViewById(R.id.searchLayout);
		searchLayout.setOnClickListener(this);

		noticeLay = (FrameLayout)view.findViewById(R.id.noticeLay);
		noticeLay.setOnClickListener(this);

		imgNotice = (ImageView)view.findViewById(R.id.imgNotice);
		notifyLayout = view.findViewById(R.id.notifyLayout);

		sliderLayoutEx = (SliderLayoutEx) view.findViewById(R.id.sliderLayoutEx);
		ad_po = (ImageView) view.findViewById(R.id.ad_po);
		defaltAd = (ImageView) view.findViewById(R.id.defaltAd);
		ad_loading = (ProgressBar) view.findViewById(R.id.ad_loading);

		nearEstLayout = (RelativeLayout)view.findViewById(R.id.nearEstLayout);
		nearEstLayout.setOnClickListener(this);

		actListLayout = (RelativeLayout)view.findViewById(R.id.actListLayout);
		actListLayout.setOnClickListener(this);

		recomEstLayout = (RelativeLayout)view.findViewById(R.id.recomEstLayout);
		recomEstLayout.setOnClickListener(this);

		estInfoLayout = (RelativeLayout)view.findViewById(R.id.estInfoLayout);
		estInfoLayout.setOnClickListener(this);

		LHLayout = (RelativeLayout)view.findViewById(R.id.LHLayout);
		LHLayout.setOnClickListener(this);

		infoRedPoint = (BadgeView) view.findViewById(R.id.infoRedPoint);
		actRedPoint = (ImageView) view.findViewById(R.id.actRedPoint);

        ldLayout=(LinearLayout)view.findViewById(R.id.ldLayout);
        ldLayout.setOnClickListener(this);

		toptenzLayout=(LinearLayout)view.findViewById(R.id.toptenzLayout);
		toptenzLayout.setOnClickListener(this);

		fingerLayout=(RelativeLayout) view.findViewById(R.id.fingerLayout);
		fingerLayout.setOnClickListener(this);

		viewPager=(ViewPager) view.findViewById(R.id.viewPager);

		liekLay=(LinearLayout) view.findViewById(R.id.liekLay);
		youlike=(LinearLayout) view.findViewById(R.id.youlike);
		like_po=(ImageView) view.findViewById(R.id.like_po);
		loading=(ProgressBar) view.findViewById(R.id.loading);
		// Density from these metrics sizes the indicator dots at 10dp in setPoint and pointAd.
		displayMetrics = SystemInfo.getDisplayMetrics(getActivity());
		registerBroadcast();


		sliderLayoutEx.setOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The slider may report positions beyond the ad count, so the position is reduced
				// modulo getRealCount; e.g. with 3 ads, position 7 gives dot index 1.
				pointAd(adList.size(), position % sliderLayoutEx.getRealCount());

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	/**
	 * Only connectivity-change broadcasts reach netWorkReceiver, which is the only action it
	 * handles.
	 */
	private void registerBroadcast(){
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(netWorkReceiver,mFilter);
	}

	/**
	 * Resumes slider cycling only once an adapter exists, and refetches ads when the last load is
	 * over 30 minutes old (1000*60*30 = 1,800,000 ms); with lastModDate still 0 no refetch happens
	 * here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		reloadNotice();
		if(sliderLayoutEx.getPagerAdapter() != null){
			sliderLayoutEx.startAutoCycle();
		}
		if(lastModDate != 0 && System.currentTimeMillis() - lastModDate > 1000 * 60 * 30){
			reqAd();
		}
	}

	/**
	 * Pauses slider cycling while the fragment is not visible; it is guarded like onResume because
	 * the adapter is set only after the first ad response.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if(sliderLayoutEx.getPagerAdapter() != null){
			sliderLayoutEx.pauseAutoCycle();
		}
	}

	/**
	 * Routes each tile click by view id to its screen, logging an analytics event for some of them
	 * first; the city picker alone expects a result.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.searchLayout://搜索
				Intent inetnt=new Intent(getActivity(), SearchActivity.class);
				startActivity(inetnt);
				break;
			case R.id.cityName://城市选择
				Event.event(getActivity(), "City01");
				inetnt=new Intent(getActivity(), CityListActivity.class);
				startActivityForResult(inetnt, REQUEST_CITY);
				break;
			case R.id.noticeLay://通知消息
				inetnt=new Intent(getActivity(), NoticeActivity.class);
				startActivity(inetnt);
				break;
			case R.id.nearEstLayout://附近楼盘
				Event.event(getActivity(),"home002");
				inetnt=new Intent(getActivity(), NearEstActivity.class);
				startActivity(inetnt);
				break;
			case R.id.recomEstLayout://优质楼盘推荐
				Event.event(getActivity(),"distinct_04_01");
				inetnt=new Intent(getActivity(), RecommendEstActivity.class);
				startActivity(inetnt);
				break;
			case R.id.estInfoLayout://楼盘资讯
				inetnt=new Intent(getActivity(), EstInfoListActivity.class);
				startActivity(inetnt);
				break;
			case R.id.actListLayout://活动专区
				Event.event(getActivity(),"home004");
				inetnt=new Intent(getActivity(), ActListActivity.class);
				startActivity(inetnt);
				break;
			case R.id.LHLayout:
				inetnt=new Intent(getActivity(), BeastActivity.class);
				startActivity(inetnt);
				break;
			case R.id.ldLayout://楼盘动态
				Event.event(getActivity(),"whole");
				inetnt=new Intent(getActivity(), LdActivity.class);
				startActivity(inetnt);
				break;
			case R.id.toptenzLayout://地产经理top10
				inetnt=new Intent(getActivity(), PhActivity.class);
				startActivity(inetnt);
				break;
			case R.id.fingerLayout://口碑点评
				Event.event(getActivity(),"Comment01");
				inetnt=new Intent(getActivity(), ReplyEstListActivity.class);
				startActivity(inetnt);
				break;
			default:
				break;
		}
	}

	/**
	 * Builds a fresh ad builder on every call; the result comes back in response() as a
	 * LocationBean.
	 */
	private void reqAd(){
		adLocationBul = new AdLocationBul(getActivity(), this);
		request(adLocationBul);
	}

	/**
	 * Hides the like strip and shows the spinner before the request; the builder is created once
	 * and reused for later reloads.
	 */
	private void reqLike(){
		youlike.setVisibility(View.GONE);
		loading.setVisibility(View.VISIBLE);
		if(estMayLikeBul==null){
			estMayLikeBul=new EstMayLikeBul(getActivity(), this);
		}
		request(estMayLikeBul);
	}

	/**
	 * Dispatches on the type of the returned object; the session check comes first, so an expired
	 * session ends the screen before any data is shown.
	 */
	@Override
	public void response(Object obj) {
		cancelLoadingDiloag();

		// A 401 code means the session was taken elsewhere: the user is logged out, told why, sent
		// to login, and the host activity is finished.
		if(obj instanceof SessionCheck && 401 == ((SessionCheck)obj).getRCode()){//session已过期
			JPushExampleUtil.logout(getActivity());
			ToastUtil.show(getActivity(), "您的帐号已在其他地方登录，请注意账号安全");
			startActivity(new Intent(getActivity(), LoginActivity.class));
			getActivity().finish();
		}else if(obj instanceof EstMayLikeBean){//猜你喜欢
			EstMayLikeBean estMayLikeBean=(EstMayLikeBean)obj;
			loadLike(estMayLikeBean.getList());
		}else if(obj instanceof LocationBean){//广告
			// Stamped on every ad response, which restarts the 30-minute window checked in
			// onResume.
			lastModDate = System.currentTimeMillis();
			LocationBean locationBean = (LocationBean)obj;
			adList.clear();
			adList.addAll(locationBean.getList());
			loadAd();
		}

	}

	@Override
	public void responseError(VolleyError error) {
		super.responseError(error);
	}

	/**
	 * Shows the slider when there are ads and the default image otherwise; the adapter gets a copy
	 * of adList, so later changes to adList need another loadAd.
	 */
	private void loadAd(){

		if(adList.size() > 0){
			defaltAd.setVisibility(View.GONE);
			ad_loading.setVisibility(View.GONE);
			sliderLayoutEx.setVisibility(View.VISIBLE);
			// Dots are drawn only for two or more ads; a single ad hides the indicator.
			if(adList.size() > 1) {
				pointAd(adList.size(), 0);
			}else{
				ad_po.setVisibility(View.GONE);
			}
			sliderLayoutEx.setPagerAdapter(new AdAdapter(getActivity(),adList));
	    }else{
			defaltAd.setVisibility(View.VISIBLE);
			ad_po.setVisibility(View.GONE);
			ad_loading.setVisibility(View.GONE);
			sliderLayoutEx.setVisibility(View.GONE);
		}
	}

	/**
	 * A null list leaves the current likes and views unchanged; an empty list hides the strip;
	 * otherwise the pager is rebuilt from page 0.
	 */
	private void loadLike(List<EstMayLike> data){
		if(data!=null){
			likeList.clear();
			likeList.addAll(data);
            if(likeList.size()==0){
				youlike.setVisibility(View.GONE);
			}else{
				liekLay.setVisibility(View.VISIBLE);
				youlike.setVisibility(View.VISIBLE);
				loading.setVisibility(View.GONE);
				// Dot count is derived from the item count in point(), matching the two-per-page
				// layout.
				point(like_po, likeList.size(), 0);
				adapter=new ViewPagerAdapter(getActivity());
				viewPager.setAdapter(adapter);
				viewPager.setCurrentItem(0);
				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						point(like_po, likeList.size(), position);
					}

					@Override
					public void onPageScrolled(int position, float positionOffset,
											   int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
			}

        }
	}


	/**
	 * Receives string commands from the host; obj is compared through toString(), so unknown
	 * commands are ignored.
	 */
	@Override
	public void notify(Object obj) {
		// Before initView runs the views are null, so the same command is re-posted every 100 ms
		// until youlike is bound.
		if(youlike == null){//视图未初始化，稍后重试
			final Object object2 = obj;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					FindFrag.this.notify(object2);
				}
			}, 100);
			return;
		}
		if("INITDATA".equals(obj.toString())){
			setCityName();
            reloadNotice();
			refreshBadge();
            reqAd();
            reqLike();
			if(locationInterf != null){
				locationInterf.location(0);
			}
		}else if("CLICK".equals(obj.toString())){
			// The first "CLICK" only records it; data from "INITDATA" is already loading, so
			// reloading starts with the second.
			if(!isClick){
				isClick=true;
			}else{
				reqLike();
			}
		}else if("CITY_EXCHANGE".equals(obj.toString())){
		  // The loading dialog shown here is closed by cancelLoadingDiloag at the start of
		  // response().
		  showLoadingDiloag("城市切换中...");
			refreshBadge();
			reloadNotice();
		  setCityName();
		  reqLike();
		}else if("LOC_SUCCESS".equals(obj.toString())){//定位成功
			// The count is set to 1 in ExchangeCity.onPostExecute, so the city-match prompt runs
			// at most once.
			if(CityPrf.getCount4City(getActivity()) == 0){//确认仅执行一次
				new ExchangeCity().execute();
			}
		}else if("UI_REFRESH".equals(obj.toString())){
			refreshBadge();
		}else if("USER_NOTICE".equals(obj.toString())){
			reloadNotice();
		}
	}

	/**
	 * 刷新红点
	 */
	private void refreshBadge(){
		// A numeric badge takes priority; the plain red point for public info shows only when the
		// count is zero or less.
		int myInfoNum = NotificationPrf.getNotiCount(getActivity(), "NOTI_INFO");
		if(myInfoNum > 0){//消息
			infoRedPoint.setBadgeText(String.valueOf(myInfoNum));
			infoRedPoint.setVisibility(View.VISIBLE);
		}else{//公共消息
			if(NotificationPrf.hasNoti(getActivity(), "NOTI_PUBLIC_INFO")){
				infoRedPoint.setRedPoint();
				infoRedPoint.setVisibility(View.VISIBLE);
			}else{
				infoRedPoint.setVisibility(View.GONE);
			}
		}

		//最新活动
		if(NotificationPrf.hasNoti(getActivity(), "NOTI_LASTACT")){//有最新活动
			actRedPoint.setVisibility(View.VISIBLE);
		}else{
			actRedPoint.setVisibility(View.GONE);
		}
	}

	/**
	 * The bell icon is visible if any of the three notice flags or the system notification flag is
	 * set.
	 */
	private void reloadNotice(){
		//有未读消息
		imgNotice.setVisibility(
				(NoticePrf.getNotice(getActivity(), "NOTICE_USER")
						|| NoticePrf.getNotice(getActivity(), "NOTICE_EST")
						|| NoticePrf.getNotice(getActivity(), "NOTICE_CUSTOMER")
						|| NotificationPrf.hasNoti(getActivity(), "NOTI_SYS")
				) ? View.VISIBLE : View.GONE);//用户，楼盘，客户
	}

	/**
	 * 自动切换城市提示
	 * @param tempName
	 * @param currentName
	 */
	private void exChangeCityAlert(String tempName, String currentName){
		// The dialog is created once and reused; choice 0 makes the temp city current and
		// broadcasts the switch, any other choice only logs the event.
		if(exchangeCityDlg == null){
			exchangeCityDlg = new ExchangeCityDlg(getActivity());
		}
		exchangeCityDlg.show(tempName, currentName, new OnExchangeClickListener() {
			@Override
			public void onclick(int position) {
				switch (position){
					case 0://立即浏览
						// Copies the temp city chosen by ExchangeCity into the current slot before
						// broadcasting, so listeners read the new city.
						CityPrf.setCurrent(getActivity(), CityPrf.getTempId(getActivity()), CityPrf.getTempName(getActivity()),
								CityPrf.TempOwn(getActivity()));
						Intent intent = new Intent("com.jalratix.MAINNOTY");
						intent.putExtra("CITY_EXCHANGE", true);
						getActivity().sendBroadcast(intent);//发出对应广播
						refreshBadge();
						Event.event(getActivity(), "Location01", "马上浏览"+CityPrf.getCurrentName(getActivity()));
						break;
					default:
						Event.event(getActivity(), "Location01", "继续浏览"+CityPrf.getCurrentName(getActivity()));
						break;
				}
			}
		});
	}

	private void setCityName(){
		cityName.setText(CityPrf.getCurrentName(getActivity()));
	}


	/**
	 * Converts an item count into a page count at two items per page and hides the indicator when
	 * there is a single page; e.g. 5 items gives 3 dots, 2 items gives 1 and hides it.
	 */
	private void point(ImageView imageView,int count,int pos){
		int half_count;
		if(count % 2 == 0){
			half_count = count / 2 ;
		}else{
			half_count = count / 2 + 1;
		}
		if(half_count > 1){
			imageView.setVisibility(View.VISIBLE);
			setPoint(half_count,pos);
		}else{
			imageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Unregistering here pairs with registerBroadcast in initView.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(netWorkReceiver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the city list returns OK the label is refreshed and a broadcast tells listeners
		// the city changed.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
				case REQUEST_CITY:
					setCityName();
					Intent intent = new Intent("com.jalratix.MAINNOTY");
					intent.putExtra("CITY_EXCHANGE", true);
					getActivity().sendBroadcast(intent);//发出对应广播
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Shows likeList two entries per page; the view fields are rebound for each page inflated,
	 * while the click listeners capture the page's own indices.
	 */
	class ViewPagerAdapter extends PagerAdapter{
		private FrameLayout lay01,lay02;
		private ImageView image01,image02;
		private TextView text01,text02;
		private Context context;

		public ViewPagerAdapter(Context context){
			this.context=context;
		}

		@Override
		public int getCount() {
			// Ceiling of size/2, e.g. 5 entries give 3 pages.
			return likeList.size()%2==0? likeList.size()/2 : likeList.size()/2 + 1;
		}
    
		@Override
		public View instantiateItem(ViewGroup container,final int position) {
			View likeView = LayoutInflater.from(context).inflate(R.layout.layout_youlike, null);
			lay01=(FrameLayout) likeView.findViewById(R.id.lay01);
			lay02=(FrameLayout) likeView.findViewById(R.id.lay02);
			image01=(ImageView) likeView.findViewById(R.id.image01);
			image02=(ImageView) likeView.findViewById(R.id.image02);
			text01=(TextView) likeView.findViewById(R.id.text01);
			text02=(TextView) likeView.findViewById(R.id.text02);
			// Index of the first entry on this page; page 2 starts at entry 4.
			final int  vis_count=position*2;
			if(likeList.size()>vis_count){
				text01.setText(likeList.get(vis_count).getEstName());
				UniversalImageLoadTool.disPlay(likeList.get(vis_count).getEstImg().getImgUrl(), image01, R.drawable.img_big_loading);
				lay01.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						toEst(vis_count);
					}
				});
			}
			// The second slot is filled only when a second entry exists; on the last page of an
			// odd list its visibility is left as inflated.
			if(likeList.size()>vis_count+1){
				lay02.setVisibility(View.VISIBLE);
				text02.setText(likeList.get(vis_count+1).getEstName());
				UniversalImageLoadTool.disPlay(likeList.get(vis_count+1).getEstImg().getImgUrl(), image02, R.drawable.img_big_loading);
				lay02.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						toEst(vis_count+1);
					}
				});
			}
			// The page view is added to the container and returned as its own key, which
			// isViewFromObject relies on.
			container.addView(likeView);
			return likeView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
    
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Opens the estate detail for the entry at this list index, passing its id as "ESTID".
		 */
		private void toEst(int position){
			Event.event(getActivity(), "home016", likeList.get(position).getEstId());
			Intent intent=new Intent(getActivity(), EstDetailActivity.class);
			intent.putExtra("ESTID", likeList.get(position).getEstId());
			startActivity(intent);
		}
	}

	/**
	 * Redraws the like-strip dots with pos highlighted out of pagerNum.
	 */
	private void setPoint(int pagerNum,int pos) {
		Bitmap bm= CustomUtil.drawPoint(pagerNum, pos, getActivity(), R.drawable.dian_gray, R.drawable.dian_yellow, (int)(10 * displayMetrics.density));
		like_po.setImageBitmap(bm);
	}

	/**
	 * Same drawing as setPoint, but for the ad indicator.
	 */
	private void pointAd(int pagerNum,int pos) {
		Bitmap bm= CustomUtil.drawPoint(pagerNum, pos, getActivity(), R.drawable.dian_gray, R.drawable.dian_yellow, (int)(10 * displayMetrics.density));
		ad_po.setImageBitmap(bm);
	}

	/**
	 * Pages over its own copy of the ad list; each page loads the bound image and opens the ad's
	 * target on tap.
	 */
	class AdAdapter extends PagerAdapter {
		private Context mContext;
		private List<Location> mList = new ArrayList<>();

		public AdAdapter(Context context){
			mContext = context;
		}

		/**
		 * A null list leaves the adapter empty, so getCount returns 0.
		 */
		public AdAdapter(Context context, List<Location> list){
			mContext = context;
			if(list != null){
				mList.clear();
				mList.addAll(list);
			}
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			View adView = LayoutInflater.from(mContext).inflate(R.layout.item_ad, null);
			adView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					adClick(position);
				}
			});
			Location location = mList.get(position);
			ImageView image = (ImageView) adView.findViewById(R.id.adImage);
			UniversalImageLoadTool.disPlay(location.getBindImg(), image, R.drawable.img_big_loading);
			container.addView(adView);
			return adView;
		}

		/**
		 * Maps the ad target code to a detail screen and the extra key it reads: 1 estate (ESTID),
		 * 2 activity (ACTID), 3 and 4 info (INFOID), 5 web page (param_url). Offline ads show an
		 * expiry toast instead.
		 */
		private void adClick(int position) {
			Location location = mList.get(position);
			int target = location.getTarget();
			String targetValue = location.getTargetValue();
			Intent intent = null;
			boolean IsOnline = location.isIsOnline();
			StringBuilder tips = new StringBuilder();
			switch (target){
				case 1://楼盘
					if(IsOnline){
						intent = new Intent(getActivity(), EstDetailActivity.class);
						intent.putExtra("ESTID", targetValue);
					}else{
						tips.append("楼盘已失效");
					}
					break;
				case 2://活动
					if(IsOnline){
						intent = new Intent(getActivity(), ActDetailActivity.class);
						intent.putExtra("ACTID", targetValue);
					}else{
						tips.append("活动已失效");
					}
					break;
				case 3://楼盘消息
					if(IsOnline){
						intent = new Intent(getActivity(), InfoDetailActivity.class);
						intent.putExtra("INFOID", targetValue);
					}else{
						tips.append("消息已失效");
					}
					break;
				case 4://系统消息
					if(IsOnline){
						intent = new Intent(getActivity(), SysInfoDetailActivity.class);
						intent.putExtra("INFOID", targetValue);
					}else{
						tips.append("消息已失效");
					}
					break;
				case 5://外链
					if(IsOnline){
						intent = new Intent(getActivity(), WebviewActivity.class);
						intent.putExtra("param_url", targetValue);
					}else{
						tips.append("链接已失效");
					}
					break;
			}
			// The online flag, not the intent, decides between navigating and showing the toast
			// text.
			if(IsOnline){
				startActivity(intent);
			}else{
				showToast(tips.toString());
			}
		}
	}

	/**
	 * 有城市信息才触发切换弹框
	 */
	class ExchangeCity extends AsyncTask<Void,Void,Boolean> {

		/**
		 * Matches the located city name against stored cities, where either name containing the
		 * other counts; the first match is saved as the temp city.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			boolean testResult=false;
			List<EstCity> list= EstCityResolver.getList(getActivity());
			if(list!=null&&list.size()!=0){
				for (EstCity estCity : list) {
					if (estCity.getCityName().contains(LocationPrf.getCityName(getActivity())) || LocationPrf.getCityName(getActivity()).contains(estCity.getCityName())) {
						CityPrf.setTemp(getActivity(), estCity.getCityId(), estCity.getCityName(), estCity.isIsOwn());
						testResult = true;
						break;
					}
				}
				// No prompt when the matched temp city is already the current one; with no match
				// the result stays false.
				return CityPrf.getTempId(getActivity()) == CityPrf.getCurrentId(getActivity()) ? false : testResult;
			}else{
				return false;
			}

		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			// Marks the check as done whatever the outcome, so later "LOC_SUCCESS" commands skip
			// it.
			CityPrf.setCount4City(getActivity(),1);
			if(aBoolean){
				exChangeCityAlert(CityPrf.getTempName(getActivity()), CityPrf.getCurrentName(getActivity()));
			}
		}
	}


	/**
	 * On reconnect hides the offline banner and reloads city, notices, badges, ads and likes; when
	 * offline it shows the banner and keeps whatever content already loaded.
	 */
	private BroadcastReceiver netWorkReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(
						Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = manager.getActiveNetworkInfo();

				if (info != null && info.isAvailable()) {
					notifyLayout.setVisibility(View.GONE);
					setCityName();
					reloadNotice();
					refreshBadge();
					reqAd();
					reqLike();
				} else {
					// Offline with nothing loaded falls back to the default ad image and hides the
					// like strip.
					notifyLayout.setVisibility(View.VISIBLE);
					if(likeList.size()==0){
						liekLay.setVisibility(View.GONE);
					}else{
						liekLay.setVisibility(View.VISIBLE);
					}

					if(adList.size()==0){
						defaltAd.setVisibility(View.VISIBLE);
						ad_po.setVisibility(View.GONE);
						ad_loading.setVisibility(View.GONE);
						sliderLayoutEx.setVisibility(View.GONE);
					}else{
						defaltAd.setVisibility(View.GONE);
						ad_loading.setVisibility(View.GONE);
						sliderLayoutEx.setVisibility(View.VISIBLE);
					}

				}

			}
		}
	};


}
