/*
 * List answer: Gson reads the JSON "Data" array into a list of Location.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LocationBean extends BaseBean {
	@SerializedName("Data")
	private List<Location> list;

	public List<Location> getList() {
		return list;
	}
}
