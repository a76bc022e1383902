package com.jalratix.newprop.liandongTest.location;

import android.content.Context;

import com.baidu.location.LocationClient;

/**
 * The one location client of the app, made when the application starts and shared by the screens.
 */
public class MyLocation {
	private static LocationClient mLocationClient;

	public static void init(Context context) {
		mLocationClient = new LocationClient(context);
	}

	/**
	 * Null until init has run. Each call to init replaces the shared client.
	 */
	public static LocationClient getLocationClient() {
		return mLocationClient;
	}
}
