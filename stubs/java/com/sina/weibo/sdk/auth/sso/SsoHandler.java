package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Sina Weibo SDK's sign-in (a sign-in service, not to be had here): authorize()
 * completes on the main looper with a token made from the app key, valid for a day.
 */
public class SsoHandler {
	private final WeiboAuth auth;

	public SsoHandler(Activity activity, WeiboAuth auth) {
		this.auth = auth;
	}

	public void authorize(final WeiboAuthListener listener) {
		final Bundle values = new Bundle();
		values.putString("access_token", "token-" + auth.getAppKey());
		values.putString("expires_in", "86400");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/**
	 * Empty here, as authorize() answers by itself, unlike the SDK.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
