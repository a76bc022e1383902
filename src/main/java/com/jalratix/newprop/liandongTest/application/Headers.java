/*
 * Supplies HTTP headers from one static map shared by all callers. The fixed device, client and
 * channel entries are added only on the first call, while session and CityId are rewritten from
 * preferences on every call. The same map instance is returned each time.
 */
package com.jalratix.newprop.liandongTest.application;

import android.content.Context;

import com.cyrotor.lib.util.SystemInfo;
import com.jalratix.newprop.liandongTest.pref.CityPrf;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;

import java.util.HashMap;

public class Headers {
	private static final HashMap<String, String> map = new HashMap<String, String>();

	public static HashMap<String, String> getHttpHead(Context context) {
		if (map.size() == 0) {
			map.put("Udid", getDeviceID(context));
			map.put("Accept-Encoding", "gzip");
			map.put("charset", "utf-8");
			map.put("Platform", "android");
			map.put("ClientVer", getVersion(context));
			// 渠道
			map.put("CHANNEL", "liandong");
		}
		// Refreshed on every call so a new login or a new city choice reaches the next request.
		map.put("session", UserInfoPrf.getSession(context));
		map.put("CityId", String.valueOf(CityPrf.getCurrentId(context)));
		return map;
	}

	private static String getDeviceID(Context ctx) {
		return SystemInfo.getDeviceId(ctx);
	}

	private static String getVersion(Context ctx) {
		return SystemInfo.getVersion(ctx);
	}
}
