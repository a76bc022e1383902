/*
 * Shows a modal result message with one or two buttons and reports the pressed button through an
 * OnExchangeClickListener as index 0 or 1, dismissing the dialog first. The Dialog is built once
 * in the constructor and reused, while each show call inflates a new layout and replaces the
 * stored listener.
 */
package com.jalratix.newprop.liandongTest.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.interfaces.OnExchangeClickListener;

/**
 * 注册结果dialog
 *
 */
public class RegResultDlg implements View.OnClickListener {
	private Dialog dlg;
	private Context context;
	private OnExchangeClickListener onExchangeClickListener;

	public RegResultDlg(Context context) {
		this.context = context;
		dlg = new Dialog(context, R.style.exchangecityDialog);
	}

	/**
	 * 显示弹出框，第二个按钮文字为空时隐藏该按钮
	 * */
	public void show(String text, String button1Text, String button2Text,
			OnExchangeClickListener onExchangeClickListener) {
		this.onExchangeClickListener = onExchangeClickListener;
		View layout = LayoutInflater.from(context).inflate(
				R.layout.layout_regresult, null);
		// Forces the layout as wide as the dialog window allows.
		layout.setMinimumWidth(10000);


		TextView textView = (TextView) layout.findViewById(R.id.text01);
		textView.setText(text);
		Button button01 = (Button) layout.findViewById(R.id.button01);
		button01.setOnClickListener(this);
		Button button02 = (Button) layout.findViewById(R.id.button02);
		button02.setOnClickListener(this);
		button01.setText(button1Text);
		// Null and empty text both hide button02, so only button01 and index 0 can then be
		// reported.
		if(TextUtils.isEmpty(button2Text)) {
			button02.setVisibility(View.GONE);
		} else {
			button02.setText(button2Text);
            button02.setVisibility(View.VISIBLE);
		}

		// Outside taps are ignored, so closing needs a button or the back key.
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button01:
			exchangeClick(0);
			break;
		case R.id.button02:
			exchangeClick(1);
			break;
		default:
			break;
		}
	}

	private void exchangeClick(int index) {
		if (dlg != null) {
			dlg.dismiss();
		}
		if (onExchangeClickListener != null) {
			onExchangeClickListener.onclick(index);
		}
	}
}
