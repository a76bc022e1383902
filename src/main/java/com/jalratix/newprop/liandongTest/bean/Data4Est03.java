/*
 * Pairs a Staff value with a visit time string in a field spelled VistTime, and its accessors use
 * that same spelling.
 */
package com.jalratix.newprop.liandongTest.bean;

public class Data4Est03 {

	private Staff Staff;
	private String VistTime;

	public String getVistTime() {
		return VistTime;
	}

	public void setVistTime(String vistTime) {
		VistTime = vistTime;
	}

	public Staff getStaff() {
		return Staff;
	}

	public void setStaff(Staff staff) {
		Staff = staff;
	}

}
