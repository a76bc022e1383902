/*
 * BaseBean subclass that holds a list of PushUser; the Data key fills the list, and getList and
 * setList read and replace it by reference.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushUserBean extends BaseBean {

	@SerializedName("Data")
	private List<PushUser> list;

	public List<PushUser> getList() {
		return list;
	}

	public void setList(List<PushUser> list) {
		this.list = list;
	}
}
