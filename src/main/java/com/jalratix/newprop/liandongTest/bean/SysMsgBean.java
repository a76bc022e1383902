/*
 * Message answer: Gson reads the JSON "Data" array into a list of Info.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SysMsgBean extends BaseBean {
	@SerializedName("Data")
	private List<Info> list;

	public List<Info> getList() {
		return list;
	}
}
