/*
 * Saves the last located position in LOCATION_PRF: latitude and longitude as strings, the address
 * text and the city name, all written in one commit by setLast and read back by separate getters.
 */
package com.jalratix.newprop.liandongTest.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalratix.newprop.liandongTest.location.BDLoc;

public class LocationPrf {
	
	private static SharedPreferences sp;
	private static final String LOCATION_PRF = "LOCATION_PRF";
	
	private static void init(Context context){
		if(sp == null)
			sp = context.getSharedPreferences(LOCATION_PRF, Context.MODE_PRIVATE);
	}
	
	public static final String LAT_BDLOC = "LAT_BDLOC";
	public static final String LON_BDLOC = "LON_BDLOC";
	public static final String NAME_BDLOC = "NAME_BDLOC";
	public static final String CITYNAME = "CITYNAME";
	
	public static void setLast(Context context,BDLoc data,String addr,String cityName){
		init(context);
		// Coordinates are turned into strings with String.valueOf here and parsed back with
		// Double.valueOf in getLast.
		sp.edit().putString(LAT_BDLOC, String.valueOf(data.getLatitude()))
				.putString(LON_BDLOC, String.valueOf(data.getLongitude()))
				.putString(NAME_BDLOC, addr)
				.putString(CITYNAME, cityName).commit();	
	}	
	
	public static BDLoc getLast(Context context){
		init(context);
		// Without a saved location both coordinates come back as 0.0; only latitude and longitude
		// are restored, the address and city name have their own getters.
		BDLoc data = new BDLoc();
		data.setLatitude(Double.valueOf(sp.getString(LAT_BDLOC, "0")));
		data.setLongitude(Double.valueOf(sp.getString(LON_BDLOC, "0")));
		return data;
	}
	
	public static String getLastAddr(Context context){
		init(context);
		return sp.getString(NAME_BDLOC, "定位失败");
	}
	
	public static String getCityName(Context context){
		init(context);
		return sp.getString(CITYNAME, "");
	}
}
