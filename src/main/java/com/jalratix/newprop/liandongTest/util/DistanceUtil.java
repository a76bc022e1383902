package com.jalratix.newprop.liandongTest.util;

import com.jalratix.newprop.liandongTest.location.BDLoc;

public class DistanceUtil {
	private static final double EARTH_RADIUS = 6378137;// 米

	/**
	 * The distance between two points as text: "850m" below a kilometre, else "1.2km"; "" without a start.
	 */
	public static String getDistance(BDLoc start, BDLoc end) {
		if (start == null) {
			return "";
		}
		double lat1 = Math.toRadians(start.getLatitude());
		double lat2 = Math.toRadians(end.getLatitude());
		double a = lat1 - lat2;
		double b = Math.toRadians(start.getLongitude()) - Math.toRadians(end.getLongitude());
		// Haversine formula on a sphere of the equatorial radius. Two points 0.01° of latitude
		// apart give about 1113 m, shown as "1.1km".
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(b / 2), 2))) * EARTH_RADIUS;
		// Below 1000 m the distance is rounded to whole metres, so 849.6 gives "850m".
		if (s < 1000) {
			return Math.round(s) + "m";
		}
		return String.format("%.1fkm", s / 1000);
	}
}
