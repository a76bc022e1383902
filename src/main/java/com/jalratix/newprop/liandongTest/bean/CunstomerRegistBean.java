/*
 * Response envelope that maps the "Data" array to a list of CunstomerRegist, alongside BaseBean's
 * code, message and page; the list is null when "Data" is missing.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CunstomerRegistBean extends BaseBean {

	@SerializedName("Data")
    private List<CunstomerRegist> list;

	public CunstomerRegistBean() {
		super();
	}

	public List<CunstomerRegist> getList() {
		return list;
	}

	public void setList(List<CunstomerRegist> list) {
		this.list = list;
	}

}
