/*
 * Keeps share-platform credentials (a Weibo key, a WeChat id, a Tencent id and secret) in one
 * private SharedPreferences file, using static get and save helpers keyed by the public constants.
 * ShareDialogActivity reads them when it builds each SDK client.
 */
package com.cyrotor.lib.share.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareConstant {
	public static final String APP_KEY_WB = "APP_KEY_WB";
	public static final String APP_ID_WX = "APP_ID_WX";
	public static final String APP_ID_TECENT = "APP_ID_TECENT";
	public static final String APP_SECRET_TECENT = "APP_SECRET_TECENT";
	
	private static final String ShareConstant = "ShareConstant";
	private static SharedPreferences sp;
	
	/**
	 * The preferences are opened on first use and cached statically, so later calls reuse them
	 * whatever context they pass.
	 */
	private static void init(Context c) {
		if (sp == null)
			sp = c.getSharedPreferences(ShareConstant, Context.MODE_PRIVATE);
	}
	public static String getString(Context c,String key) {
		init(c);
		// A missing key yields "" here and 0 from getLong, so unset credentials do not throw.
		return sp.getString(key, "");
	}
	public static long getLong(Context c,String key) {
		init(c);
		return sp.getLong(key, 0);
	}
	public static void saveString(Context c,String key,String value) {
		init(c);
		// commit writes synchronously, so the value is on disk before the method returns.
		sp.edit().putString(key, value).commit();
	}
	
	public static void saveLong(Context c,String key,long value) {
		init(c);
		sp.edit().putLong(key, value).commit();
	}
}
