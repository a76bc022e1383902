/*
 * Response envelope that maps the "Data" array to a list of Act, on top of BaseBean's code,
 * message and page.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActListBean extends BaseBean {

	@SerializedName("Data")
	private List<Act> list;
	

	public ActListBean() {
		super();
	}

	/**
	 * Despite its name, this returns the whole Act list, not an ActData; it is null when "Data" is
	 * missing.
	 */
	public List<Act> getActData() {
		return list;
	}

	public void setActData(List<Act> list) {
		this.list = list;
	}

}
