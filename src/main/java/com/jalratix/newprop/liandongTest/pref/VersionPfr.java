/*
 * Holds a single boolean, LAST, in the VERSION preferences; isLast reads true until setLast stores
 * false.
 */
package com.jalratix.newprop.liandongTest.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class VersionPfr {
	private static final String VERSION = "VERSION";
	private static SharedPreferences sp;
	
	private static void init(Context context){
		if(sp == null)
			sp = context.getSharedPreferences(VERSION, Context.MODE_PRIVATE);
	}
	
	public static final String LAST = "LAST";
	
	public static void setLast(Context context,boolean last){
		init(context);
		sp.edit().putBoolean(LAST, last).commit();
	}
	public static boolean isLast(Context context){
		init(context);
		return sp.getBoolean(LAST, true);
	}
}
