package com.cyrotor.lib.share.qq;

import android.content.Context;

/**
 * Tencent Weibo authorisation through the Tencent Weibo app. Without that app on the device the
 * listener hears onWeiBoNotInstalled, and the caller signs in on the web instead (TAuth).
 */
public class AuthHelper {
	private static final String WEIBO_PACKAGE = "com.tencent.WBlog";
	/**
	 * Only one listener at a time. register replaces the earlier one and unregister drops it.
	 */
	private static OnAuthListener listener;

	public static void register(Context context, long appId, String appSecret, OnAuthListener onAuthListener) {
		listener = onAuthListener;
	}

	public static void unregister(Context context) {
		listener = null;
	}

	public static void auth(Context context, String name) {
		// Before register or after unregister, auth does nothing.
		if (listener == null) {
			return;
		}
		// The app counts as installed when it has a launch intent.
		if (context.getPackageManager().getLaunchIntentForPackage(WEIBO_PACKAGE) == null) {
			listener.onWeiBoNotInstalled();
		} else {
			// Single sign-on through the app is not offered; the web login takes its place.
			listener.onWeiboVersionMisMatch();
		}
	}
}
