package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics (an analytics service, not to be had here): the calls the app makes do
 * nothing, and nothing leaves the app.
 */
public class MobclickAgent {
	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
