/*
 * Stores per-module badge state in public_noti: a "has new" flag and a count, each under the
 * module constant joined with the staff number from UserInfoPrf and the current city id from
 * CityPrf, so every user and city pair has its own badges.
 */
package com.jalratix.newprop.liandongTest.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 各种角标count存取
 */
public class NotificationPrf {

	private static final String PUBLIC_NOTI = "public_noti";

	private static SharedPreferences sp = null;

	private static void init(Context context) {
		if (sp == null)
			sp = context.getSharedPreferences(PUBLIC_NOTI,
					Context.MODE_PRIVATE);
	}

	/** 是否报备 */
	public static final String NOTI_REGIST = "NOTI_REGIST";
	/** 最近活动 */
	public static final String NOTI_LASTACT = "NOTI_LASTACT";
	/** 系统消息 */
	public static final String NOTI_SYS = "NOTI_SYS";
	/** 楼讯消息 */
	public static final String NOTI_INFO = "NOTI_INFO";
	/** 楼讯公开消息 */
	public static final String NOTI_PUBLIC_INFO = "NOTI_PUBLIC_INFO";
	/** 关注楼盘消息 */
	public static final String NOTI_FOLLOWEST = "NOTI_FOLLOWEST";
	/** 关注活动消息 */
	public static final String NOTI_FOLLOWACT = "NOTI_FOLLOWACT";

	/**
	 * 某模块是否有新增消息
	 * 
	 * @param context
	 * @param noti
	 * @return
	 */
	public static boolean hasNoti(Context context, String noti) {
		init(context);
		// Example: NOTI_SYS with staff number 1001 and city 5 reads key "NOTI_SYS10015", false if
		// never written.
		return sp.getBoolean(
				noti + UserInfoPrf.getStaffNo(context)
						+ CityPrf.getCurrentId(context), false);
	}

	/**
	 * 模块增加消息
	 * 
	 * @param context
	 * @param noti
	 */
	public static void addNoti(Context context, String noti) {
		init(context);
		sp.edit()
				.putBoolean(
						noti + UserInfoPrf.getStaffNo(context)
								+ CityPrf.getCurrentId(context), true).commit();
	}

	/**
	 * 清除模块消息
	 * 
	 * @param context
	 * @param noti
	 */
	public static void clearNoti(Context context, String noti) {
		init(context);
		sp.edit()
				.putBoolean(
						noti + UserInfoPrf.getStaffNo(context)
								+ CityPrf.getCurrentId(context), false).commit();
	}
	
	/**
	 * 获得模块消息数
	 */
	public static int getNotiCount(Context context, String noti){
		init(context);
		// Returns 0 when no count has been stored for this user and city.
		return sp.getInt(noti + UserInfoPrf.getStaffNo(context)
				+ CityPrf.getCurrentId(context), 0);
	}
	
	/**
	 * 增加消息数
	 * @param context
	 * @param noti
	 * @param count
	 */
	public static void addNotiCount(Context context, String noti, int count){
		init(context);
		// The count is stored as given, replacing the old value rather than adding to it.
		sp.edit()
		.putInt(
				noti + UserInfoPrf.getStaffNo(context)
						+ CityPrf.getCurrentId(context), count).commit();
	}
	
	/**
	 * 清除消息数
	 * @param context
	 * @param noti
	 */
	public static void clearNotiCount(Context context, String noti){
		init(context);
		// Clearing writes 0 instead of removing the key, so later reads see 0 either way.
		sp.edit()
		.putInt(
				noti + UserInfoPrf.getStaffNo(context)
						+ CityPrf.getCurrentId(context), 0).commit();
	}

}
