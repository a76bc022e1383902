/*
 * Lets the user search staff by keyword and hands the chosen person back to the calling activity
 * as a result. A search from the button or the keyboard's search action sets the key on the shared
 * StaffSearchBul, resets its index to 0 and sends the request. The reply arrives in success, which
 * replaces or extends the list depending on the current state. Pulling down repeats the first
 * page. Pulling up requests the next page of 10. Tapping a row returns the name, staff number and
 * city code, then finishes.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.cyrotor.lib.views.PullToRefreshListView.OnRefreshListener;
import com.cyrotor.lib.views.PullToRefreshListView.State;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.adapter.StaffSearchAdapter;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.bean.StaffSearchBean;
import com.jalratix.newprop.liandongTest.reqbuilder.StaffSearchBul;

import java.util.ArrayList;
import java.util.List;

public class StaffSearchActivity extends BaseFragAct implements
		OnClickListener, OnRefreshListener {

	private Button search;
	private EditText input;
	private PullToRefreshListView listView;
	private StaffSearchBul staffSearchBul;
	/**
	 * Backing list shared by reference with the adapter, so success can change it in place and
	 * only has to notify the adapter.
	 */
	private List<Staff> list = new ArrayList<Staff>();
	private StaffSearchAdapter adapter;
	/**
	 * Result extra keys: ARG0 carries the name, ARG1 the staff number and ARG2 the city code.
	 */
	public static final String ARG0 = "ARG0";
	public static final String ARG1 = "ARG1";
	public static final String ARG2 = "ARG2";
	/**
	 * DOWN_REFRESHING makes success clear the list before adding the reply; UP_REFRESHING makes it
	 * append.
	 */
	private State state = State.DOWN_REFRESHING;
	/**
	 * Reused buffer for the search button's keyword, emptied with setLength(0) before each read.
	 */
	private StringBuffer key = new StringBuffer(256);
	private TextView nullText;

	private ImageButton back;
	private TextView topTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staffsearch);
		initView();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("选择案场跟进人");
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);

		search = (Button) findViewById(R.id.search);
		search.setOnClickListener(this);
		nullText = (TextView) findViewById(R.id.nullText);
		input = (EditText) findViewById(R.id.input);
		input.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only a search action with non-blank text starts a query. It repeats what
				// search() does, without going through the key buffer.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						&& !TextUtils.isEmpty(input.getText().toString().trim())) {
					loadingDlg();
					staffSearchBul.setKey(input.getText().toString().trim());
					staffSearchBul.set_index(0);

					reset();

				}
				// The keyboard is hidden after any editor action, including an empty or non-search
				// one.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0); // 强制隐藏键盘
				// Returning false leaves the action unconsumed, so the default IME handling still
				// runs.
				return false;
			}
		});

		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.setOnRefreshListener(this);
		// Loading more stays off until a reply proves there may be another page.
		listView.setRefreshMore(false);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The clicked position is one ahead of the backing list index, so position 1 maps
				// to list.get(0).
				Staff staff = list.get(position - 1);
				Intent intent = new Intent();
				intent.putExtra(ARG0, staff.getCnName());
				intent.putExtra(ARG1, staff.getStaffNo());
				intent.putExtra(ARG2, staff.getCityCode());
				setResult(Activity.RESULT_OK, intent);
				finish();

			}
		});
		listView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0); // 强制隐藏键盘
				// Returning false only hides the keyboard and lets the list still scroll and
				// receive clicks.
				return false;
			}
		});
		// Created last. The listeners above only use it once they fire, which is after initView
		// has returned.
		staffSearchBul = new StaffSearchBul(this, this);
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.back:

			imm.hideSoftInputFromWindow(input.getWindowToken(), 0); // 强制隐藏键盘
			finish();
			break;
		case R.id.search:

			key.setLength(0);
			key.append(input.getText().toString().trim());

			if (TextUtils.isEmpty(key)) {
				showToast("关键字不能为空.");
				break;
			}
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0); // 强制隐藏键盘
			search(key.toString());
			break;

		default:
			break;
		}
	}

	/**
	 * Called only after onClick has checked that the key is not blank.
	 */
	private void search(String key) {
		loadingDlg();
		staffSearchBul.setKey(key);
		reset();
	}

	/**
	 * Every new search and every pull-down goes back to the first page, so success will replace
	 * the list.
	 */
	private void reset() {
		state = State.DOWN_REFRESHING;
		staffSearchBul.set_index(0);
		request();
	}

	private void request() {
		request(staffSearchBul);
	}

	@Override
	public void success(Object object) {
		cancelLoadingDiloag();
		listView.onRefreshComplete();
		if (object instanceof StaffSearchBean) {
			StaffSearchBean staffSearchBean = (StaffSearchBean) object;
			List<Staff> temp = staffSearchBean.getList();
			if (temp != null) {
				// A first-page reply scrolls to the top and drops old rows; a pull-up reply keeps
				// them.
				if (State.DOWN_REFRESHING.equals(state)) {
					listView.smoothScrollToPosition(0);
					list.clear();
				}
				list.addAll(temp);
				if (list.size() > 0) {

					// The adapter is built on the first non-empty result and reused afterwards.
					if (adapter == null) {
						adapter = new StaffSearchAdapter(this, list);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					if(State.DOWN_REFRESHING.equals(state)){
						listView.setSelection(0);
					}
					listView.setVisibility(View.VISIBLE);
					nullText.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					nullText.setText("未搜索到相关的跟进人");
					nullText.setVisibility(View.VISIBLE);
				}
				// A page of fewer than 10 is taken as the last one. With 25 matches, index 0 and
				// index 10 each return 10, index 20 returns 5, and pull-up is then turned off.
				if (temp.size() < 10) {
					listView.setRefreshMore(false);
				} else {
					listView.setRefreshMore(true);
				}
			}
		}
	}

	@Override
	public void onPullUpRefresh() {
		state = State.UP_REFRESHING;
		// Moves the offset by the page size of 10, the same size success uses to decide whether
		// more pages exist.
		staffSearchBul.set_index(staffSearchBul.get_index() + 10);
		request();
	}

	@Override
	public void onPullDownRefresh() {
		reset();
	}
}
