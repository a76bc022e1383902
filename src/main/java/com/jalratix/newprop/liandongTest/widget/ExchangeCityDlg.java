/*
 * Shows a modal city-switch dialog and reports which of its two buttons was pressed through an
 * OnExchangeClickListener. The Dialog is built once in the constructor and reused. Each show call
 * inflates a fresh layout, replaces the stored listener and wires all three controls to the same
 * onClick. There button01 maps to index 0 and button02 to index 1, and the dialog is dismissed
 * before the callback runs.
 */
package com.jalratix.newprop.liandongTest.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.interfaces.OnExchangeClickListener;

/**
 * 切换城市dialog
 *
 */
public class ExchangeCityDlg implements View.OnClickListener {
	private Dialog dlg;
	private Context context;
	private OnExchangeClickListener onExchangeClickListener;

	public ExchangeCityDlg(Context context) {
		this.context = context;
		dlg = new Dialog(context, R.style.exchangecityDialog);
	}

	/**
	 * 显示切换城市弹出框
	 */
	public void show(String cityName, String code,
			OnExchangeClickListener onExchangeClickListener) {
		this.onExchangeClickListener = onExchangeClickListener;
		View layout = LayoutInflater.from(context).inflate(
				R.layout.layout_exchangecity, null);
		// The oversized minimum width pushes the layout to fill as much width as the dialog window
		// gives it.
		layout.setMinimumWidth(10000);

		ImageButton close = (ImageButton) layout.findViewById(R.id.close);
		close.setOnClickListener(this);

		TextView textView = (TextView) layout.findViewById(R.id.cityName);
		textView.setText(cityName);
		Button button01 = (Button) layout.findViewById(R.id.button01);
		button01.setOnClickListener(this);
		Button button02 = (Button) layout.findViewById(R.id.button02);
		button02.setOnClickListener(this);
		button02.setText("继续浏览"+code);

		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The close button only dismisses the dialog; the listener is not called.
		case R.id.close:
			if (dlg != null) {
				dlg.dismiss();
			}
			break;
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
