/*
 * Hosts the company message list, held as a SysMsgFragment declared in the layout, and adds a
 * title and a back button. On creation it calls notify("click") on that fragment and logs a
 * "my-company-news" event.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.SysMsgFragment;
import com.jalratix.newprop.liandongTest.oprate.Event;

/**
 * 消息主页面
 * 
 */
public class SysMessageActivity extends BaseFragAct implements
		OnClickListener {

	private ImageButton back;
	private TextView topTitle;
	private SysMsgFragment sysMsgFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_syslist);
		initView();
	}

	private void initView() {
		back = (ImageButton) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("公司消息");
		// This relies on the layout placing a SysMsgFragment at R.id.content; findFragmentById
		// returns null when none is there.
		sysMsgFragment = (SysMsgFragment) getSupportFragmentManager()
				.findFragmentById(R.id.content);
		// Called right after setContentView, when the fragment from the layout has just been
		// attached.
		sysMsgFragment.notify("click");
		Event.event(this, "my-company-news");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
