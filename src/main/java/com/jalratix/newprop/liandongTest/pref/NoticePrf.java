/*
 * Keeps on/off notice flags in the NOTICE preferences, keyed directly by the caller's string with
 * no user or city part; setNotice stores true, clearNotice false, and getNotice reads false for a
 * flag never set.
 */
package com.jalratix.newprop.liandongTest.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class NoticePrf {
	private static final String NOTICE = "NOTICE";
	private static SharedPreferences sp;
	
	private static void init(Context context){
		if(sp == null)
			sp = context.getSharedPreferences(NOTICE, Context.MODE_PRIVATE);
	}
	
	public static final String NOTICE_CUSTOMER = "NOTICE_CUSTOMER";
	public static final String NOTICE_EST = "NOTICE_EST";
	public static final String NOTICE_USER = "NOTICE_USER";
	
	public static void setNotice(Context context,String key){
		init(context);
		sp.edit().putBoolean(key, true).commit();
	}
	
	public static void clearNotice(Context context,String key){
		init(context);
		sp.edit().putBoolean(key, false).commit();
	}
	
	public static boolean getNotice(Context context,String key){
		init(context);
		return sp.getBoolean(key, false);
	}
}
