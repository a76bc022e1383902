/*
 * Shared string constants: a base web API address built from the host in IP, an APK file name, and
 * fixed key strings. Most keys equal their own constant name and label passed IDs, an estate name,
 * a clear flag, a click marker and several main-screen values.
 */
package com.jalratix.newprop.liandongTest.common;

public class CommonStr {

	public static final String IP = "mobile.estate.example";
	public static final String server = "http://" + IP + "/liandong/webapi/";
	
	public static final String NAME_APK = "liandong.apk";
	
	public static final String EVENTID = "EVENTID";
	
	//传递 ID的地方
	public static final String REGID = "REGID";
	public static final String ACTID = "ACTID";
	public static final String ESTID = "ESTID";
	public static final String CUSID = "CUSID";
	public static final String REPLYID = "REPLYID";
	public static final String INFOID = "INFOID";
	
	//传递 楼盘名称
	public static final String ESTNAME = "ESTNAME";
	
	//标记清除SharedPreferences
	public static final String CLEAR= "CLEAR";

	
//控制点击事件
	public static final String CLICK = "click";
	
	
	//applicationModel
	public static final String MAIN_NOTY = "com.jalratix.MAINNOTY";
	public static final String MAIN_MINE = "mine";
	public static final String MAIN_CONTACTS = "contacts";
	public static final String MAIN_NEWS = "news";
	public static final String MAIN_FILING = "filing";
}
