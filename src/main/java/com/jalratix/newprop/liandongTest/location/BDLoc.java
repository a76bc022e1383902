/*
 * Holds a latitude and longitude pair in degrees as plain mutable fields.
 */
package com.jalratix.newprop.liandongTest.location;

/**
 * A position in degrees (Baidu coordinates).
 */
public class BDLoc {
	private double latitude;
	private double longitude;

	/**
	 * The empty constructor leaves both values at 0.0 until the setters run.
	 */
	public BDLoc() {
	}

	public BDLoc(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
