/*
 * Runs a three-tab screen for a list of estates that arrives in the launching intent, with a
 * messages fragment, an estate-report fragment and an activities fragment declared in the layout.
 * The report fragment reports a picked list position through callBack, which stores that index and
 * the estate's id and passes the id to the other two fragments. bottomSelect shows one fragment,
 * hides the others and records the tab in lastPos. lastPos then decides what the right-hand title
 * button opens. Results from the two release screens refresh the matching fragment.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.EstReportFragment;
import com.jalratix.newprop.liandongTest.activity.frag.StatisticActFragment;
import com.jalratix.newprop.liandongTest.activity.frag.StatisticInfoFragment;
import com.jalratix.newprop.liandongTest.bean.EstListSerializable;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.jalratix.newprop.liandongTest.interfaces.OnPositionCallBack;
import com.jalratix.newprop.liandongTest.oprate.Event;

import java.util.ArrayList;
import java.util.List;

public class EstReportActivity extends BaseFragAct implements View.OnClickListener, OnPositionCallBack {

	/**
	 * Intent extra key under which the caller must put an EstListSerializable holding a non-empty
	 * estate list.
	 */
	public static final String ESTLIST = "ESTLIST";

	private TextView topTitle;
	private ImageButton back;
	private Button right;
	private TextView tTab01, tTab02, tTab03;
	private ImageView bTab01, bTab02, bTab03;
	private StatisticInfoFragment infoFrag;
	private StatisticActFragment actFrag;
	private List<Estate> estateList = new ArrayList<>();
	/**
	 * Starts at -1 so the first bottomSelect call never matches it and always sets up a tab; after
	 * that it holds 0, 1 or 2.
	 */
	private int lastPos = -1;
	private int estPos = 0;
	/**
	 * Reused buffer for the selected estate's id; callBack clears it before each append, so it
	 * never holds two ids.
	 */
	private StringBuilder cEstId = new StringBuilder(20);
	private EstListSerializable estListSerializable;
	private EstReportFragment estReportFragment;
	/**
	 * Request codes passed to startActivityForResult, told apart again in onActivityResult.
	 */
	public static final int RELEASEACT = 100;
	public static final int RELEASEINFO = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_estreport);
		initView();
	}

	/**
	 * Binds the title bar and tab views, loads the estate list from the intent, wires the three
	 * layout fragments, then selects estate 0 and tab 1.
	 */
	private void initView() {
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("案场管理");
		right = (Button) findViewById(R.id.right);
		right.setOnClickListener(this);

		tTab01 = (TextView) findViewById(R.id.tTab01);
		tTab01.setOnClickListener(this);
		tTab02 = (TextView) findViewById(R.id.tTab02);
		tTab02.setOnClickListener(this);
		tTab03 = (TextView) findViewById(R.id.tTab03);
		tTab03.setOnClickListener(this);

		bTab01 = (ImageView) findViewById(R.id.bTab01);
		bTab02 = (ImageView) findViewById(R.id.bTab02);
		bTab03 = (ImageView) findViewById(R.id.bTab03);

		// getList must return at least one estate, because callBack(0) below reads index 0.
		estListSerializable = (EstListSerializable) getIntent()
			.getSerializableExtra(ESTLIST);
		estateList.clear();
		estateList.addAll(estListSerializable.getList());

		estReportFragment = (EstReportFragment) getSupportFragmentManager()
			.findFragmentById(R.id.estRep);
		estReportFragment.setOnPositionCallBack(this);
		actFrag = (StatisticActFragment) getSupportFragmentManager().findFragmentById(R.id.actFrag);
		infoFrag = (StatisticInfoFragment) getSupportFragmentManager().findFragmentById(R.id.infoFrag);

		estReportFragment.setEstList(estateList);
		estReportFragment.notify("INIT");

		// Selecting estate 0 first gives the activity and message fragments an id before any tab
		// is shown.
		callBack(0);
		bottomSelect(1);

		Event.event(this, "my-est");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.right:
				// Tab 0 opens the message release screen and tab 1 opens the analysis screen at
				// the selected index. Any other value, which here means tab 2, opens the activity
				// release screen.
				if (lastPos == 0) {
					Intent intent = new Intent(this, ReleaseInfoActivity.class);
					intent.putExtra("ESTID", cEstId.toString());
					intent.putExtra("COMEFROM", true);
					intent.putExtra("eventId", "my-est-news-fb");
					startActivityForResult(intent, RELEASEINFO);
				} else if (lastPos == 1) {
					Intent intent = new Intent(this, AnalyticalActivity.class);
					intent.putExtra("ESTLIST", estListSerializable);
					intent.putExtra("sel_position", estPos);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, ReleaseActActivity.class);
					intent.putExtra("ESTID", cEstId.toString());
					intent.putExtra("COMEFROM", true);
					intent.putExtra("eventId", "my-est-activity-fb");
					startActivityForResult(intent, RELEASEACT);
				}
				break;
			case R.id.back:
				finish();
				break;
			case R.id.tTab01:
				bottomSelect(0);
				break;
			case R.id.tTab02:
				bottomSelect(1);
				break;
			case R.id.tTab03:
				bottomSelect(2);
				break;
		}
	}

	/**
	 * A repeat tap on the current tab returns at once, so no fragment is re-notified and no event
	 * is logged. Tabs 0 and 2 log an event tagged with the current estate id.
	 */
	private void bottomSelect(int pos) {
		if (pos == lastPos) {
			return;
		}
		lastPos = pos;
		switch (lastPos) {
			case 0:
				topTitle.setText("消息管理");
				bTab01.setVisibility(View.VISIBLE);
				bTab02.setVisibility(View.INVISIBLE);
				bTab03.setVisibility(View.INVISIBLE);
				right.setText("发布");
				showFrag(infoFrag);
				hideFrag(estReportFragment);
				hideFrag(actFrag);
				Event.event(this, "my-est-news", cEstId.toString());
				break;
			case 1:
				topTitle.setText("案场管理");
				bTab01.setVisibility(View.INVISIBLE);
				bTab02.setVisibility(View.VISIBLE);
				bTab03.setVisibility(View.INVISIBLE);
				right.setText("报表");
				hideFrag(infoFrag);
				showFrag(estReportFragment);
				hideFrag(actFrag);
				break;
			case 2:
				topTitle.setText("活动管理");
				bTab01.setVisibility(View.INVISIBLE);
				bTab02.setVisibility(View.INVISIBLE);
				bTab03.setVisibility(View.VISIBLE);
				right.setText("发布");
				hideFrag(infoFrag);
				hideFrag(estReportFragment);
				showFrag(actFrag);
				Event.event(this, "my-est-activity", cEstId.toString());
				break;
		}
	}

	/**
	 * Each hide or show is its own transaction, committed separately.
	 */
	private void hideFrag(BaseFrag frag) {
		getSupportFragmentManager().beginTransaction().hide(frag).commit();
	}

	private void showFrag(BaseFrag frag) {
		// The fragment is notified before the show transaction is committed.
		frag.notify("click");
		getSupportFragmentManager().beginTransaction().show(frag).commit();
	}

	@Override
	public void callBack(int position) {
		estPos = position;
		cEstId.setLength(0);
		cEstId.append(estateList.get(position).getEstId());
		actFrag.setEstId(cEstId.toString());
		infoFrag.setEstId(cEstId.toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled release, leaves both fragments as
		// they are.
		if (RESULT_OK == resultCode) {
			if (RELEASEACT == requestCode) {
				actFrag.refresh();
			} else if (RELEASEINFO == requestCode) {
				infoFrag.refresh();
			}
		}
	}
}
