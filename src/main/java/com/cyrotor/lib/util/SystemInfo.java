package com.cyrotor.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;

public class SystemInfo {

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		// Gives "" when the package cannot be looked up.
		return info == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// Gives 0 when the package cannot be looked up.
		return info == null ? 0 : info.versionCode;
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static boolean isOnline(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		// There must be a network that is actually connected, not merely present or connecting.
		return info != null && info.isConnected();
	}

	/**
	 * "wifi", "mobile" or "" when there is no network.
	 */
	public static String getNetworkType(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		if (info == null) {
			return "";
		}
		// Every type other than wifi, for example ethernet or bluetooth, reports "mobile".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	private static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null when there is no default network. Both callers handle that.
		return cm.getActiveNetworkInfo();
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 asks for no extra package data. Only the name and code are read.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
