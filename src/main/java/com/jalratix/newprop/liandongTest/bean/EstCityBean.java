/*
 * Adds to BaseBean a list of EstCity items that Gson reads from the JSON key "Data" into the field
 * named list.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EstCityBean extends BaseBean {
	@SerializedName(value = "Data")
	private List<EstCity> list;

	public List<EstCity> getList() {
		return list;
	}

	public void setList(List<EstCity> list) {
		this.list = list;
	}

}
