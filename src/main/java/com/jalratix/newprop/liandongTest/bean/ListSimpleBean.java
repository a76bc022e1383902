/*
 * Answer whose JSON "Data" is a plain array of strings, read into data.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ListSimpleBean extends BaseBean {
	@SerializedName("Data")
	private List<String> data;

	public List<String> getData() {
		return data;
	}
}
