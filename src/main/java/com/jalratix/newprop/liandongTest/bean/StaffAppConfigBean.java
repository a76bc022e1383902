/*
 * Maps the response's "Data" object onto one StaffAppConfig, beside BaseBean's fields; it is null
 * when the key is absent.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class StaffAppConfigBean extends BaseBean{
	@SerializedName("Data")
	private StaffAppConfig staffAppConfig;

	public StaffAppConfig getStaffAppConfig() {
		return staffAppConfig;
	}

	public void setStaffAppConfig(StaffAppConfig staffAppConfig) {
		this.staffAppConfig = staffAppConfig;
	}
	

}
