/*
 * Shows the view_tips_loading layout as an alert dialog, with its message line hidden when the
 * message is null or empty.
 */
package com.jalratix.newprop.liandongTest.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;

/**
 * A spinner with an optional message.
 */
public class LoadingDialog extends AlertDialog {
	private String message;

	public LoadingDialog(Context context) {
		super(context);
	}

	/**
	 * The message is read only in onCreate, which runs once, so it must be given here before the
	 * dialog is first shown.
	 */
	public LoadingDialog(Context context, String message) {
		super(context);
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_tips_loading);
		TextView msg = (TextView) findViewById(R.id.tips_loading_msg);
		if (TextUtils.isEmpty(message)) {
			msg.setVisibility(View.GONE);
		} else {
			msg.setText(message);
		}
	}
}
