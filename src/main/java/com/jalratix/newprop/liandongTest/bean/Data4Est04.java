/*
 * Pairs a modification date string with a Staff value, with the same shape as Data4Est02 except
 * that its field is named Staff.
 */
package com.jalratix.newprop.liandongTest.bean;

public class Data4Est04 {

	private String ModDate;
	private Staff Staff;

	public String getModDate() {
		return ModDate;
	}

	public void setModDate(String modDate) {
		ModDate = modDate;
	}

	public Staff getStaff() {
		return Staff;
	}

	public void setStaff(Staff staff) {
		Staff = staff;
	}

}
