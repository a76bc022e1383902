package com.cyrotor.lib.share;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrotor.lib.share.util.ShareConstant;
import com.tencent.weibo.sdk.android.api.util.Util;

/**
 * Tencent Weibo sign-in on the web: the authorisation page redirects to REDIRECT_URI with the token
 * in its fragment, which is kept and reported as RESULT_OK.
 */
public class TAuth extends Activity {
	public static final String REDIRECT_URI = "http://www.tencent.com/";
	private static final String AUTHORIZE_URL = "https://open.t.qq.com/cgi-bin/oauth2/authorize";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth);
		WebView web = (WebView) findViewById(R.id.web);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith(REDIRECT_URI) && url.contains("access_token=")) {
					Uri values = Uri.parse(REDIRECT_URI + "?" + Uri.parse(url).getFragment());
					Util.saveSharePersistent(TAuth.this, "ACCESS_TOKEN", values.getQueryParameter("access_token"));
					Util.saveSharePersistent(TAuth.this, "EXPIRES_IN", values.getQueryParameter("expires_in"));
					Util.saveSharePersistent(TAuth.this, "OPEN_ID", values.getQueryParameter("openid"));
					setResult(RESULT_OK);
					finish();
					return true;
				}
				// Any other page, including the redirect without a token, loads in this WebView.
				return false;
			}
		});
		// redirect_uri is encoded so its ':' and '/' travel as one parameter value.
		web.loadUrl(AUTHORIZE_URL + "?client_id=" + ShareConstant.getLong(this, ShareConstant.APP_ID_TECENT)
				+ "&response_type=token&redirect_uri=" + Uri.encode(REDIRECT_URI));
	}
}
