/*
 * Detail answer: Gson reads the JSON "Data" object into one Info.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class InfoDetailBean extends BaseBean {
	@SerializedName("Data")
	private Info info;

	public Info getInfo() {
		return info;
	}
}
