/*
 * Inflates the search layout into this LinearLayout and acts as the EditText's text watcher and
 * editor action listener, passing each event on to one CallBack when set. The clear button's
 * visibility follows the text: it shows while there is any text and is gone when the text is
 * empty.
 */
package com.jalratix.newprop.liandongTest.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;

/**
 * A search box with a clear button; typing and the search key go to the CallBack.
 */
public class SearchViewEx extends LinearLayout implements TextWatcher, TextView.OnEditorActionListener {
	private EditText input;
	private View clear;
	private CallBack callBack;

	/**
	 * CallBack joins both listener interfaces, so one object receives all forwarded events.
	 */
	public interface CallBack extends TextWatcher, TextView.OnEditorActionListener {
	}

	public SearchViewEx(Context context) {
		this(context, null);
	}

	public SearchViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_search, this);
		input = (EditText) findViewById(R.id.input);
		clear = findViewById(R.id.clear);
		input.addTextChangedListener(this);
		input.setOnEditorActionListener(this);
		clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text goes through the watcher, so the callback is told of it and
				// the button hides itself.
				input.setText("");
			}
		});
	}

	public void setHint(String hint) {
		input.setHint(hint);
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (callBack != null)
			callBack.beforeTextChanged(s, start, count, after);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs before the callback check so the button follows the text even with no callback.
		clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		if (callBack != null)
			callBack.onTextChanged(s, start, before, count);
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (callBack != null)
			callBack.afterTextChanged(s);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// With no callback, false lets the platform's default action run.
		return callBack != null && callBack.onEditorAction(v, actionId, event);
	}
}
