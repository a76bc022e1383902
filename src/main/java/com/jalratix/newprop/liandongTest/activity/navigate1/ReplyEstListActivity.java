/*
 * Shows the list of estates open for comment inside a ReplyEstFragment and lets the user switch
 * between three filters from a popup under the title. Picking a filter sets the builder's type,
 * returns its offset to 0 and sends a new request. The fragment's pull callbacks either advance
 * the offset by 10 or restart from 0. Each successful response is handed to the fragment along
 * with state_lv, the refresh state shared by every path that starts a load.
 */
package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView.State;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.ReplyEstFragment;
import com.jalratix.newprop.liandongTest.bean.EstReplyListBean;
import com.jalratix.newprop.liandongTest.interfaces.OnListViewPullListener;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.reqbuilder.EstReplyListBul;
import com.jalratix.newprop.liandongTest.widget.CustomPopup;

import java.util.ArrayList;
import java.util.List;

/**评论模块之楼盘列表
 */
public class ReplyEstListActivity extends BaseFragAct implements View.OnClickListener,
		PopupWindow.OnDismissListener, AdapterView.OnItemClickListener, OnListViewPullListener{

	/**
	 * Request code for ReportActivity; onActivityResult reloads the list only when it comes back
	 * with RESULT_OK.
	 */
	public static final int REPORT = 100;

	/**
	 * A filter's position here is also the value passed to setType, and position 0 shows its own
	 * title text instead of its label.
	 */
	private static final String[] TITLE = { "全部", "我的评论", "我参与的" };
	
	private View top;
	private ImageButton back;
	private TextView topTitle;
	/**
	 * Arrow icon whose tag records the popup state: "R" means open, while "I" or null means
	 * closed.
	 */
	private ImageView state;
	private View report;
	private TextView textReport;

	/**
	 * The popup's options: TITLE without the entry currently selected, rebuilt by
	 * convertToStringList.
	 */
	private List<String> value_title = new ArrayList<String>();
	private EstReplyListBul estReplyListBul;
	
	private CustomPopup pop;
	
	private ReplyEstFragment replyEstFragment;

	private Animation rotateAnimI, rotateAnimR;
	
	/**
	 * Sent with every result so the fragment can tell a reload from a load-more; it starts as a
	 * reload for the first request.
	 */
	private State state_lv  = State.DOWN_REFRESHING;

	/*---------------------------------访问生命周期-------------------------*/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fingerest);
		initView();
	}

	/*----------------------------------动态方法------------------------*/


	/**
	 * 描述：初始化视图
	 * 
	 */
	private void initView(){
		top = findViewById(R.id.top);
		back = (ImageButton) findViewById(R.id.back);
		topTitle = (TextView) findViewById(R.id.topTitle);
		state = (ImageView) findViewById(R.id.state);
		report = findViewById(R.id.report);
		textReport = (TextView) findViewById(R.id.textReport);

		back.setOnClickListener(this);
		topTitle.setOnClickListener(this);
		report.setOnClickListener(this);

		textReport.setText("选择楼盘，发表我的见解");
		
		rotateAnimI = AnimationUtils.loadAnimation(this,
				R.anim.anim_rotate_inversion);
		rotateAnimR = AnimationUtils.loadAnimation(this,
				R.anim.anim_rotate_reverse);

		pop = new CustomPopup(this, this, R.layout.popup_analytical_list_layout);
		pop.setPopDismissListener(this);
		
		// With 0 the title reads "指上论盘" and the options become "我的评论" and "我参与的".
		convertToStringList(0);
		
		// The layout's content container must hold a ReplyEstFragment, or this cast and the calls
		// after it fail.
		replyEstFragment = (ReplyEstFragment) getSupportFragmentManager()
				.findFragmentById(R.id.content);
		replyEstFragment.setOnListViewPullListener(this);
		replyEstFragment.setVisiable_est(true);
		
		// Stays up until success cancels it.
		loadingDlg();
		
		estReplyListBul = new EstReplyListBul(this, this);//评论楼盘列表
		estReplyListBul.setReplyType("21");
		
		resetIndex();
	}

	/**
	 * For example, current 2 sets the title to "我参与的" and the options to "全部" and "我的评论".
	 */
	private void convertToStringList(int current) {
		if(current==0){
			topTitle.setText("指上论盘");
		}else {
			topTitle.setText(TITLE[current]);
		}
		value_title.clear();
		for (int i = 0; i < TITLE.length; i++) {
			if(i==current) continue;
			value_title.add(TITLE[i]);
		}
	}
	
	
	private void resetIndex(){
		estReplyListBul.set_index(0);
		request();
	}
	
	private void request(){
		request(estReplyListBul);
	}
	
	
	
	
	/*----------------------------------------网络请求-------------------------------*/
	
	@Override
	public void success(Object obj) {
		super.success(obj);
		cancelLoadingDiloag();
		// Other response types are ignored, though the dialog is still cancelled.
		if (obj instanceof EstReplyListBean) {
			EstReplyListBean estReplyListBean = (EstReplyListBean) obj;
			replyEstFragment.loadData(estReplyListBean.getList(), state_lv,
					estReplyListBul.getType());
		}
	}
	
	
	/*----------------------------------------事件回调-------------------------------*/
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.topTitle:
			// A null tag on the first tap is treated as closed.
			Object tag = state.getTag();
			if (tag == null || "I".equals(tag)) {
				state.startAnimation(rotateAnimI);
				state.setTag("R");
				pop.openPopupWindow(top, value_title, "R");
			} else {
				// The tag goes back to "I" before closing, so onDismiss does not play the reverse
				// rotation a second time.
				state.setTag("I");
				state.startAnimation(rotateAnimR);
				pop.onClick(v);
			}
			break;
		case R.id.report:
			Event.event(this, "Comment01_04");
			Intent intent = new Intent(this, ReportActivity.class);
			intent.putExtra("page_from", 1);// 从评论楼盘页面
			startActivityForResult(intent, REPORT);
			break;
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The popup leaves out the current entry, so its positions do not line up with TITLE, and
		// the tapped text is matched back instead. From filter 0, tapping position 1 ("我参与的")
		// gives i = 2.
		for (int i = 0; i < TITLE.length; i++) {
			if (TITLE[i].equals(parent.getAdapter().getItem(position))) {
				convertToStringList(i);
				
				loadingDlg();
				
				estReplyListBul.setType(i);
				if (i == 1) {
					Event.event(this, "comment00-01");
				} else if (i == 2) {
					Event.event(this, "comment00-02");
				}
				resetIndex();
				break;
			}
		}
		// Marks the results of the new filter as a reload rather than an append.
		state_lv = State.DOWN_REFRESHING;
		pop.onClick(view);
	}

	@Override
	public void onDismiss() {
		// Reverses the arrow only if it still shows open, that is, when the popup closed without a
		// tap on the title.
		if ("R".equals(state.getTag())) {
			state.setTag("I");
			state.startAnimation(rotateAnimR);
		}
	}
	
	@Override
	public void onRequestListener(State state) {
		state_lv = state;
		switch (state_lv) {
		case UP_REFRESHING://加载更多
			// The offset moves forward one block of 10, from 0 to 10 to 20, and keeps the current
			// type.
			estReplyListBul.set_index(estReplyListBul.get_index()+10);
			request();
			break;
		case DOWN_REFRESHING:
			resetIndex();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled report leaves the list as it is.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REPORT:
				// 刷新评论楼盘列表，并请求网络
				state_lv = State.DOWN_REFRESHING;
				loadingDlg();
				resetIndex();
				break;
			}
		}
	}

}
