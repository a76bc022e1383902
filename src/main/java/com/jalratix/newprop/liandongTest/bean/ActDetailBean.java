/*
 * Answer bean: Gson reads the JSON "Data" object into an Act.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class ActDetailBean extends BaseBean {
	@SerializedName("Data")
	private Act act;

	public Act getAct() {
		return act;
	}
}
