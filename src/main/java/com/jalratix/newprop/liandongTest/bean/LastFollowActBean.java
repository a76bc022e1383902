/*
 * BaseBean subclass that carries a list of Act; the Data key fills the list field, and getActData
 * and setActData read and replace it by reference.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LastFollowActBean extends BaseBean {
	@SerializedName("Data")
	private List<Act> list;

	public List<Act> getActData() {
		return list;
	}

	public void setActData(List<Act> list) {
		this.list = list;
	}
}
