/*
 * Keeps two city selections in the CITY_PRF preferences: the one currently chosen and a temporary
 * one from location, each an id, name and flag written together, plus a city count. The current id
 * returned here is also part of the keys that ListModPref and NotificationPrf build.
 */
package com.jalratix.newprop.liandongTest.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class CityPrf {
	private static SharedPreferences sp;
	private static final String CITY_PRF = "CITY_PRF";
	
	private static void init(Context context){
		if(sp == null)
			sp = context.getSharedPreferences(CITY_PRF, Context.MODE_PRIVATE);
	}
	
	/**当前选择城市*/
	public static final String ID_CURRENT = "ID_CURRENT";
	public static final String NAME_CURRENT = "NAME_CURRENT";
	public static final String OWN_CURRENT = "OWN_CURRENT";
	
	public static void setCurrent(Context context,int id,String name,boolean isown){
		init(context);
		// The three values go through one editor and one commit, so id, name and flag are saved as
		// a set.
		sp.edit().putInt(ID_CURRENT, id).putString(NAME_CURRENT, name).putBoolean(OWN_CURRENT, isown).commit();
	}
	
	public static int getCurrentId(Context context){
		init(context);
		// Returns 0 when no current city has been stored.
		return sp.getInt(ID_CURRENT, 0);
	}
	
	public static String getCurrentName(Context context){
		init(context);
		// A missing name comes back as the literal text "NULL", not null, so callers have to
		// compare against that string.
		return sp.getString(NAME_CURRENT, "NULL");
	}
	
	public static boolean CurrentOwn(Context context){
		init(context);
		return sp.getBoolean(OWN_CURRENT, false);
	}
	
	/**暂时存储,定位出来的城市*/
	public static final String ID_CURRENT_TEMP = "ID_CURRENT_TEMP";
	public static final String NAME_CURRENT_TEMP = "NAME_CURRENT_TEMP";
	public static final String OWN_CURRENT_TEMP = "OWN_CURRENT_TEMP";
	
	public static void setTemp(Context context,int id,String name,boolean isown){
		init(context);
		// Same layout as setCurrent but under the _TEMP keys, so saving a located city does not
		// change the current selection.
		sp.edit().putInt(ID_CURRENT_TEMP, id).putString(NAME_CURRENT_TEMP, name).putBoolean(OWN_CURRENT_TEMP, isown).commit();
	}
	public static int getTempId(Context context){
		init(context);
		return sp.getInt(ID_CURRENT_TEMP, 0);
	}
	
	public static String getTempName(Context context){
		init(context);
		return sp.getString(NAME_CURRENT_TEMP, "NULL");
	}
	
	public static boolean TempOwn(Context context){
		init(context);
		return sp.getBoolean(OWN_CURRENT_TEMP, false);
	}
	
	/**该城市有多少新注册的楼盘*/	
	private static final String COUNT_CITY = "COUNT_CITY";
	
	public static void setCount4City(Context context,int count){
		init(context);
		// COUNT_CITY has no city id in it, so a count stored for one city replaces the count for
		// any other.
		sp.edit().putInt(COUNT_CITY, count).commit();
	}
	
	public static int getCount4City(Context context){
		init(context);
		return sp.getInt(COUNT_CITY, 0);
	}
}
