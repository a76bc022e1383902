/*
 * List answer: Gson reads the JSON "Data" array into customers; list stays null if "Data" is
 * absent.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CustomerBean extends BaseBean {
	@SerializedName("Data")
	private List<Customer> list;

	public List<Customer> getList() {
		return list;
	}
}
