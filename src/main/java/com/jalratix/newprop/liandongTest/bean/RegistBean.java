/*
 * Maps the response's "Data" array onto a list of Regist, beside BaseBean's fields; the list is
 * null when the key is absent.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegistBean  extends BaseBean{

	@SerializedName("Data")
	private List<Regist> list;

	public List<Regist> getList() {
		return list;
	}

	public void setList(List<Regist> list) {
		this.list = list;
	}

}
