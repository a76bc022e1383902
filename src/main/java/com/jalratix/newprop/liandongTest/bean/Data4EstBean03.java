/*
 * Adds to BaseBean a list of Data4EstGroup03 items; the annotation binds the JSON key "Data" to
 * the field named list.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data4EstBean03 extends BaseBean {
	@SerializedName(value = "Data")
	private List<Data4EstGroup03> list;

	public List<Data4EstGroup03> getList() {
		return list;
	}

	public void setList(List<Data4EstGroup03> list) {
		this.list = list;
	}

}
