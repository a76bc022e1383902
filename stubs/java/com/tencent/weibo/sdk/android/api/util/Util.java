package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

/** Stand-in for the Tencent Weibo SDK's helpers: values kept in the app's shared preferences. */
public class Util {
	private static final String PREFS = "tencent_weibo";

	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
