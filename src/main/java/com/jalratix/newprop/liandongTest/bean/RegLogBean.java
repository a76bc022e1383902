/*
 * Maps the response's "Data" array onto a list of RegLog, beside BaseBean's fields; the list is
 * null when the key is absent.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegLogBean extends BaseBean{
	@SerializedName("Data")
	private List<RegLog> list;

	public List<RegLog> getList() {
		return list;
	}

	public void setList(List<RegLog> list) {
		this.list = list;
	}
	
}
