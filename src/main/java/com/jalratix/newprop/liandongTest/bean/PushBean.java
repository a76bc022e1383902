/*
 * BaseBean subclass that holds a list of Push; the Data key fills the list, and getList and
 * setList pass it by reference.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushBean extends BaseBean {

	@SerializedName("Data")
	private List<Push> list;

	public List<Push> getList() {
		return list;
	}

	public void setList(List<Push> list) {
		this.list = list;
	}
}
