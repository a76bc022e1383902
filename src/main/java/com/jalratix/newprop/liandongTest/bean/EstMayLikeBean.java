/*
 * Adds to BaseBean a list of EstMayLike items that Gson reads from the JSON key "Data" into the
 * field named list.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EstMayLikeBean extends BaseBean {

	@SerializedName(value = "Data")
	private List<EstMayLike> list;

	public List<EstMayLike> getList() {
		return list;
	}

	public void setList(List<EstMayLike> list) {
		this.list = list;
	}

}
