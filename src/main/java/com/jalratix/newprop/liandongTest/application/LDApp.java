/*
 * Runs once per process at start-up: it starts LdService, then initialises networking, the map
 * SDK, location, share settings, push and analytics, in that order.
 */
package com.jalratix.newprop.liandongTest.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.cyrotor.lib.share.util.ShareConstant;
import com.cyrotor.lib.util.WLog;
import com.jalratix.newprop.liandongTest.location.MyLocation;
import com.jalratix.newprop.liandongTest.service.LdService;
import com.umeng.analytics.MobclickAgent;

public class LDApp extends Application{
	@Override
	public void onCreate() {
		super.onCreate();
		WLog.setDebug(true);
		startService(new Intent(getApplicationContext(),
				LdService.class));
		initVolley();
		// The Baidu map SDK must be initialised with the application context before any map view
		// is created.
		SDKInitializer.initialize(getApplicationContext());
		MyLocation.init(getApplicationContext());
		initShare(getApplicationContext());
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		MobclickAgent.updateOnlineConfig(this);
	}
	
	private void initVolley() {
		MyVolley.init(this);
	}
	
	/**
	 * Saves the share platforms' app ids and keys into ShareConstant storage, where the share
	 * library reads them later.
	 */
	private void initShare(Context context) {
		ShareConstant.saveString(context, "APP_KEY_WB", "YOUR_WEIBO_APP_KEY");
		ShareConstant.saveString(context, "APP_ID_WX", "YOUR_WECHAT_APP_ID");
		ShareConstant.saveLong(context, "APP_ID_TECENT", 0L);
		ShareConstant.saveString(context, "APP_SECRET_TECENT", "YOUR_TENCENT_APP_SECRET");
	}
}
