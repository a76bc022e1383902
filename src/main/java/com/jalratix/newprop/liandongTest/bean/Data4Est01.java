/*
 * Pairs a Staff value with a call time kept as a String; both are set and read only through their
 * accessors.
 */
package com.jalratix.newprop.liandongTest.bean;

public class Data4Est01 {

	private Staff Staff;
	private String CallTime;

	public String getCallTime() {
		return CallTime;
	}

	public void setCallTime(String callTime) {
		CallTime = callTime;
	}

	public Staff getStaff() {
		return Staff;
	}

	public void setStaff(Staff staff) {
		Staff = staff;
	}

}
