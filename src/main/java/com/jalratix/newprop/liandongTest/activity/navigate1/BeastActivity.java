/*
 * Shows a ranking web page in a WebView and switches between the daily and weekly versions with
 * the top-right button. A query string built once from the stored staff profile and session is
 * appended to both URLs. A loading dialog appears before each load and closes in onPageFinished.
 */
package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;

/**
 * 龙虎榜
 *
 */
public class BeastActivity extends BaseFragAct implements View.OnClickListener {
	
	private static final String DAY_URL = "http://mobile.example/LianDongPlat/AppSite/LongHuBang/daily";
	private static final String WEEK_URL = "http://mobile.example/LianDongPlat/AppSite/LongHuBang/week";
	
	/**
	 * The button text also serves as state: it names the view that a click will switch to.
	 */
	private static final String WEEK_ORDER = "周排行";
	private static final String DAY_ORDER = "日排行";
	
	private WebView webView;
	
	private ImageButton back;
	private TextView topTitle;
	private Button modelRightBtn;
	
	private String params;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beast);
		initView();
		initData();
	}

	private void initData() {
		loadingDlg();
		// Built only once, so both views reuse the same staff and session values.
		params = getWebParameter();
		webView.loadUrl(DAY_URL + params);
		// Opening logs two events; home011 is the same event a later switch back to the daily view
		// logs.
		Event.event(this, "home009");
		Event.event(this, "home011");
	}
	
	/**
	 * With staff number "1234", session "s" and city code "SH" the result is
	 * "?staffNo=1234&Session=s&companycode=SH"; with no stored staff, both staff values are left
	 * empty.
	 */
	private String getWebParameter() {
		StringBuilder builder = new StringBuilder();
		Staff staff = UserInfoPrf.getUserInfo(BeastActivity.this);
		builder.append("?staffNo=");
		if (staff != null) {
			builder.append(staff.getStaffNo());
		}
		builder.append("&Session=");
		builder.append(UserInfoPrf.getSession(this));
		builder.append("&companycode=");
		if (staff != null) {
			builder.append(staff.getCityCode());
		}
		return builder.toString();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		back = (ImageButton)findViewById(R.id.back);
		back.setOnClickListener(this);
		
		topTitle = (TextView)findViewById(R.id.topTitle);
		topTitle.setText("分销业绩龙虎榜");
		
		modelRightBtn = (Button)findViewById(R.id.right);
		modelRightBtn.setOnClickListener(this);
		modelRightBtn.setText(WEEK_ORDER);
		
		webView = (WebView)findViewById(R.id.webView);
		// The ranking pages are loaded with JavaScript enabled.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Closes the dialog that initData or onClick opened before each load.
				cancelLoadingDiloag();
			}
			
		});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.right:
			loadingDlg();
			CharSequence charSequence = modelRightBtn.getText();
			// When the label reads the weekly text, the weekly page loads and the label flips to
			// the daily text; otherwise the reverse happens.
			if (WEEK_ORDER.equals(charSequence)) {
				
				Event.event(this, "home010");
				modelRightBtn.setText(DAY_ORDER);
				webView.loadUrl(WEEK_URL + params);
				
			} else {

				Event.event(this, "home011");
				modelRightBtn.setText(WEEK_ORDER);
				webView.loadUrl(DAY_URL + params);
				
			}
			break;
		}
	}
}
