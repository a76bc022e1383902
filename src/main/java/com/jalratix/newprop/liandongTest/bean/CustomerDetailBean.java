/*
 * Detail answer: Gson reads the JSON "Data" object into the single Customer returned here.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class CustomerDetailBean extends BaseBean {
	@SerializedName("Data")
	private Customer customer;

	public Customer getCustomer() {
		return customer;
	}
}
