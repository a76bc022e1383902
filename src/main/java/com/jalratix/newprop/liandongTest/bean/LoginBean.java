/*
 * Login answer: Gson reads the JSON "Data" object into a Login.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class LoginBean extends BaseBean {
	@SerializedName("Data")
	private Login login;

	public Login getLogin() {
		return login;
	}
}
