/*
 * Keeps app-level values in the APP_PRF preferences file, opened on first use by init and cached
 * in a static field, which is why each accessor calls init first.
 */
package com.jalratix.newprop.liandongTest.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrotor.lib.util.SystemInfo;

public class AppPfr {
	
	private static SharedPreferences sp;
	private static final String APP_PRF = "APP_PRF";
	
	private static void init(Context context){
		if(sp == null)
			sp = context.getSharedPreferences(APP_PRF, Context.MODE_PRIVATE);
	}
	
	public static final String GUIDE = "GUIDE";//第一次进入,如果有新版本,引导
	
	public static void setGuide(Context context){
		init(context);
		sp.edit().putInt(GUIDE, SystemInfo.getVersionCode(context)).commit();
	}
	
	public static boolean isGuider(Context context){
		init(context);
		// With nothing stored the default 1 is compared, so any version code above 1 reports the
		// guide as due until setGuide stores the current code; after that it is due again only
		// once the version code rises.
		return sp.getInt(GUIDE, 1) < SystemInfo.getVersionCode(context);
	}
	
	public static final String COVERMODATE = "COVERMODATE";
	
	public static void setCoverModdate(Context context,long moddate){
		init(context);
		sp.edit().putLong(COVERMODATE, moddate).commit();
	}
	
	public static long getCoverModdate(Context context){
		init(context);
		return sp.getLong(COVERMODATE, 0);
	}
}
