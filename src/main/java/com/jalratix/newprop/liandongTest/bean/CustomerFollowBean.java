/*
 * Adds to BaseBean a list of CustomerFollow records that Gson fills from the JSON key "Data",
 * though the field is named list.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerFollowBean extends BaseBean {

	@SerializedName(value = "Data")
	private List<CustomerFollow> list;

	public List<CustomerFollow> getList() {
		return list;
	}

	public void setList(List<CustomerFollow> list) {
		this.list = list;
	}

}
