/*
 * Stores a modification date string per list, keyed by the list constant plus the signed-in staff
 * number and, in the 4City variants, the current city id. Keys are rebuilt on every call, so a
 * different user or city reads and writes a separate set of dates.
 */
package com.jalratix.newprop.liandongTest.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class ListModPref {
	
	private static final String PUBLIC_PREF = "public_pref";
	public static SharedPreferences sp = null;
	
	private static void init(Context context){
		if(sp == null)
			sp = context.getSharedPreferences(PUBLIC_PREF, Context.MODE_PRIVATE);
	}
	
	public static final String EST_FOLLOW_MODDATE = "EST_FOLLOW_MODDATE";//关注楼盘
	public static final String ACT_FOLLOW_MODDATE = "ACT_FOLLOW_MODDATE";//关注活动
	public static final String REGIST_MODDATE = "REGIST_MODDATE";//报备
	public static final String INFO_MODDATE = "INFO_MODDATE";//自己发布的楼讯
	public static final String INFO_PUBLIC_MODDATE = "INFO_PUBLIC_MODDATE";//公开楼讯
	public static final String ACT_MODDATE = "ACT_MODDATE";//最近活动
	public static final String SYS_MODDATE = "SYS_MODDATE";//系统消息
	
	public static String getModate(Context context,String key){
		init(context);
		// Parts are joined without a separator: key ACT_MODDATE with staff number 1001 gives
		// "ACT_MODDATE1001"; nothing stored returns "0".
		return sp.getString(key+UserInfoPrf.getStaffNo(context), "0");
	}
	
	public static void setModate(Context context,String key,String moddate){
		init(context);
		sp.edit().putString(key+UserInfoPrf.getStaffNo(context), moddate).commit();
	}
	
	public static String getModate4City(Context context,String key){
		init(context);
		// Adding city id 5 to the example above gives "ACT_MODDATE10015".
		return sp.getString(key+UserInfoPrf.getStaffNo(context)+CityPrf.getCurrentId(context), "0");
	}
	
	public static void setModate4City(Context context,String key,String moddate){
		init(context);
		sp.edit().putString(key+UserInfoPrf.getStaffNo(context)+CityPrf.getCurrentId(context), moddate).commit();
	}
}
