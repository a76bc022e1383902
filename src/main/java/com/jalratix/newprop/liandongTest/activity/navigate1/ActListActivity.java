/*
 * Lists recent activities with a text search and a slide-out tag filter, loading pages through one
 * shared ActListBul. That builder keeps the page index, the title search text, the tag filter and
 * the requested fields between calls. resetIndex starts over from index 0, and a pull-up moves the
 * index forward by 10. Each reply goes to the list fragment together with the current State, so
 * the fragment knows whether it is a refresh or a further page. On the first reply only, the
 * activity also clears the activity notification, records the newest modification date and
 * broadcasts a refresh for the main screen.
 */
package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.cyrotor.lib.views.PullToRefreshListView.State;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.ActListFragment;
import com.jalratix.newprop.liandongTest.adapter.SlideRAdapter;
import com.jalratix.newprop.liandongTest.bean.Act;
import com.jalratix.newprop.liandongTest.bean.ActListBean;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.SlideSelect;
import com.jalratix.newprop.liandongTest.interfaces.OnListViewPullListener;
import com.jalratix.newprop.liandongTest.interfaces.OnSearchCallBack;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.pref.ListModPref;
import com.jalratix.newprop.liandongTest.pref.NotificationPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.ActListBul;
import com.jalratix.newprop.liandongTest.widget.slidermenu.SlidingMenuRight;

import java.util.ArrayList;
import java.util.List;

/**
 * 近期活动
 *
 */
public class ActListActivity 
		extends BaseFragAct 
		implements View.OnClickListener, OnListViewPullListener, AdapterView.OnItemClickListener {

	private ImageButton back;
	private TextView topTitle;
	private Button right;

	private RelativeLayout left;
	private SlidingMenuRight menu;

	private ActListFragment content;

	private ActListBul actListBul;

	/**
	 * Set before each request and passed with the reply to content.loadData.
	 */
	private State state = State.DOWN_REFRESHING;

	private ListView selectList;
	private List<SlideSelect> slideList;

	private SlideRAdapter slideRAdapter;

	/**
	 * Reused buffer holding the selected tag names, separated by commas.
	 */
	private StringBuilder actTags = new StringBuilder(10);

	private Button sure;

	/**
	 * Counts handled replies so that the notification and broadcast work runs only for the first
	 * one.
	 */
	private int count_req = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newact);
		initView();
	}

	private void initView() {
		back = (ImageButton)findViewById(R.id.back);
		back.setOnClickListener(this);

		topTitle = (TextView)findViewById(R.id.topTitle);
		topTitle.setText("近期活动");
		right = (Button)findViewById(R.id.right);
		right.setOnClickListener(this);
		right.setText("筛选");

		left = (RelativeLayout)findViewById(R.id.left);
		left.setOnClickListener(this);

		menu = (SlidingMenuRight)findViewById(R.id.menu);
		sure = (Button)findViewById(R.id.sure);
		sure.setOnClickListener(this);

		selectList = (ListView)findViewById(R.id.selectList);

		content = (ActListFragment)getSupportFragmentManager().findFragmentById(R.id.content);
		content.setOnListViewPullListener(this);
		content.setOnSearchCallBack(new OnSearchCallBack() {

			@Override
			public void callBack(String arg) {
				// An empty search clears the title filter and reloads without a loading dialog. A
				// non-empty search shows the dialog, logs the term and reloads from index 0.
				if (TextUtils.isEmpty(arg)) {
					actListBul.setTitle("");
					resetIndex();
				} else {
					loadingDlg();
					actListBul.setTitle(arg);
					Event.event(ActListActivity.this, "distinct_03_search", arg);
					resetIndex();
				}
			}
		});
		loadingDlg();
		actListBul = new ActListBul(this, this);
		// Names of the fields the request asks the server to return.
		Dpms dpms = new Dpms(new String[]{"ActId", "EstId", "IconUrl", 
				"ActTitle", "CashPrizes", "ValidBegin", "ValidEnd", 
				"ModDate", "EstName", "lpt_x", "lpt_y", "ActImgs", 
				"EstImgs", "ActTags"});
		actListBul.setDpms(dpms);

		// Must run after actListBul is assigned, because resetIndex uses it for the first load.
		resetIndex();
		// Menu entries by position: index 0 is "all", and 1 to 5 are tag filters; onItemClick and
		// the sure button depend on this order.
		slideList = new ArrayList<SlideSelect>();
		SlideSelect slideSelect = new SlideSelect();
		slideSelect.setName("全部状态");
		slideSelect.setSelect(true);
		slideList.add(slideSelect);
		SlideSelect slideSelect1 = new SlideSelect();
		slideSelect1.setName("购房优惠");
		slideSelect1.setSelect(false);
		slideList.add(slideSelect1);
		SlideSelect slideSelect2 = new SlideSelect();
		slideSelect2.setName("暖场活动");
		slideSelect2.setSelect(false);
		slideList.add(slideSelect2);
		SlideSelect slideSelect3 = new SlideSelect();
		slideSelect3.setName("带看有奖");
		slideSelect3.setSelect(false);
		slideList.add(slideSelect3);
		SlideSelect slideSelect4 = new SlideSelect();
		slideSelect4.setName("成交有奖");
		slideSelect4.setSelect(false);
		slideList.add(slideSelect4);
		SlideSelect slideSelect5 = new SlideSelect();
		slideSelect5.setName("其他活动");
		slideSelect5.setSelect(false);
		slideList.add(slideSelect5);
		slideRAdapter = new SlideRAdapter(this, slideList);
		selectList.setAdapter(slideRAdapter);
		selectList.setOnItemClickListener(this);
		
	}

	private void resetIndex() {
		state = State.DOWN_REFRESHING;
		actListBul.set_index(0);
		request();
	}

	private void request() {
		request(actListBul);
	}

	@Override
	public void success(Object obj) {
		super.success(obj);
		// The loading dialog is cancelled for any reply type.
		cancelLoadingDiloag();
		if(obj instanceof ActListBean){
			ActListBean actListBean = (ActListBean)obj;
			if (count_req == 0) {//激活主界面的通知图标
				count_req++;
				NotificationPrf.clearNoti(ActListActivity.this, "NOTI_LASTACT");
				if (actListBean.getActData() != null && !actListBean.getActData().isEmpty()) {
					// The first item's ModDate is stored under ACT_MODDATE.
					ListModPref.setModate4City(ActListActivity.this, "ACT_MODDATE", ((Act) actListBean.getActData().get(0)).getModDate());
				}
				Intent intent = new Intent("com.jalratix.MAINNOTY");
				intent.putExtra("UI_REFRESH", 0);
				sendBroadcast(intent);
			}			
			content.loadData(actListBean.getActData(),state);
		}
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
		// The keyboard is hidden on every click, whichever button was pressed.
		imm.hideSoftInputFromWindow(back.getWindowToken(), 0);
		switch(v.getId()){
		case R.id.left:
			menu.closeMenu();
			setLeft(false);
			break;
		case R.id.right:
			menu.openMenu();
			setLeft(true);
			slideRAdapter.notifyDataSetChanged();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.sure:
			menu.closeMenu();
			setLeft(false);
			loadingDlg();
			// With "all" selected the tag string stays empty. Otherwise the names of the selected
			// entries are joined and the trailing comma is removed, so entries 1 and 3 give
			// "购房优惠,带看有奖".
			actTags.setLength(0);
			if (!slideList.get(0).isSelect()) {
				for (int i = 0; i < slideList.size(); i++) {
					if (i == 0) {
						continue;
					}
					if (slideList.get(i).isSelect()) {
						actTags.append(slideList.get(i).getName());
						actTags.append(",");
					}
				}
			}
			if (actTags.toString().endsWith(",")) {
				actTags.deleteCharAt(actTags.length() - 1);
			}
			// The filter is set before "全部" is appended, so an empty filter is sent as an empty
			// string while the event logs "全部".
			actListBul.setActTags(actTags.toString());
			if (TextUtils.isEmpty(actTags.toString())) {
				actTags.append("全部");
			}
			resetIndex();
			Event.event(this, "distinct_03_comfirm", actTags.toString());
			break;
		}
	}

	@Override
	public void onRequestListener(State state) {
		this.state = state;
		switch(state){
		case UP_REFRESHING:
			// Pages advance in steps of 10: an index of 20 becomes 30 for the next request.
			actListBul.set_index(actListBul.get_index()+10);
			request();
			break;
		case DOWN_REFRESHING:
			resetIndex();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean first = false;
		switch (position) {
		// Tapping "all" while it is already selected changes nothing. Otherwise "all" is selected
		// and every other entry is cleared.
		case 0:
			if (!slideList.get(0).isSelect()) {
				slideList.get(0).setSelect(true);
			} else {
				break;
			}
			for (int i = 0; i < slideList.size(); i++) {
				if (i == 0) {
					continue;
				}
				slideList.get(i).setSelect(false);
			}
			break;
		default:
			// Any other entry is toggled.
			if (slideList.get(position).isSelect()) {
				slideList.get(position).setSelect(false);
			} else {
				slideList.get(position).setSelect(true);
			}
			// true once any entry other than "all" is selected
			for (int i = 0; i < slideList.size(); i++) {
				if (i == 0) {
					continue;
				}
				if (!first && !slideList.get(i).isSelect()) {
					first = false;
				} else {
					first = true;
				}
			}
			// "All" is reselected only when no other entry remains selected; clearing the last
			// selected tag brings it back.
			slideList.get(0).setSelect(first ? false : true);
			break;
		}
		slideRAdapter.notifyDataSetChanged();
	}
	
	private void setLeft(boolean result) {
		// The left overlay is shown while the menu is open, and tapping it closes the menu.
		left.setVisibility(result ? View.VISIBLE : View.GONE);
	}
}
