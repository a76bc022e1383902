/*
 * Sends free-text feedback, with a live counter of characters left out of 140, and asks for
 * confirmation before leaving with unsent text. Submitting checks that the trimmed text is not
 * blank, logs an event, sends a FeedBackBul request and finishes when success sees a 200 code. The
 * back button and the hardware back key both go through chechFinish, which shows the confirmation
 * dialog when there is text to lose.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.bean.FeedBackBean;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.reqbuilder.FeedBackBul;

/**
 * 意见反馈
 * 
 * 
 */

public class SuggestionActivity extends BaseFragAct implements View.OnClickListener {

	private ImageButton back;
	private TextView topTitle;
	private Button right;
	private TextView inputNoti;
	private EditText content;
	private FeedBackBul feedBackBul;
	private AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);
		initView();
	}

	private void initView() {
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);

		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText(getString(R.string.suggestion));

		right = (Button) findViewById(R.id.right);
		right.setOnClickListener(this);
		right.setText("发布");

		inputNoti = (TextView) findViewById(R.id.inputNoti);
		content = (EditText) findViewById(R.id.content);
		content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int contentLength = content.getText().toString().length();
				// Shows the remaining count, for example 115 after 25 characters; nothing here
				// blocks typing past 140.
				inputNoti.setText(String.valueOf(140 - contentLength));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before handling any click in this activity.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(content.getWindowToken(), 0); // 强制隐藏键盘
		switch (v.getId()) {
		case R.id.right:
			feedBack();
			break;
		case R.id.back:
			// chechFinish returns true when it has shown the dialog; the dialog's "yes" button
			// then does the finishing.
			if (!chechFinish()){
				finish();
			}
			break;
		default:
			break;
		}
	}

	private void feedBack() {

		if (TextUtils.isEmpty(content.getText().toString().trim())) {
			showToast("内容不能为空");
		} else {
			showLoadingDiloag("发布中...");
			// The event and the request both carry the untrimmed text; trimming is only used for
			// the blank check.
			Event.event(this,"my-suggestion",content.getText().toString());
			// A new builder is made on each submit.
			feedBackBul = new FeedBackBul(this, this);
			feedBackBul.setContent(content.getText().toString());
			request(feedBackBul);
		}

	}
	
	@Override
	public void success(Object obj) {
		super.success(obj);
		cancelLoadingDiloag();
		if (obj instanceof FeedBackBean){
			// Only a code of 200 counts as accepted; any other code keeps the screen open so the
			// user can retry.
			if (200==((FeedBackBean) obj).getRCode()) {
				showToast("感谢提出宝贵意见！");
				finish();
			} else {
				showToast("出错了");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed while the confirmation is showing; otherwise the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && chechFinish()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean chechFinish() {

		String text = content.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			return false;
		} else {
			// The dialog is built and shown once, then cached and re-shown on later attempts.
			if (alertDialog == null) {
				alertDialog = new AlertDialog.Builder(this)
						.setMessage("取消发布反馈?")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						})
						.setNegativeButton("否", null)
						.show();
			} else {
				alertDialog.show();
			}
			return true;
		}
	}
}
