/*
 * List answer: Gson reads the JSON "Data" array into a list of Staff.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class StaffListBean extends BaseBean {
	@SerializedName("Data")
	private List<Staff> list;

	public List<Staff> getList() {
		return list;
	}
}
