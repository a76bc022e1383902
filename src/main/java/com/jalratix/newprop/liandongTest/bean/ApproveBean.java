/*
 * Answer bean: Gson reads the JSON "Data" object into a Staff.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class ApproveBean extends BaseBean {
	@SerializedName("Data")
	private Staff staff;

	public Staff getStaff() {
		return staff;
	}
}
