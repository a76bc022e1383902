/*
 * Unlike the list wrappers, maps the JSON key "Data" to one EstConfig object, which stays null if
 * the key is absent.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class EstConfigBean extends BaseBean {

	@SerializedName(value = "Data")
	private EstConfig estConfig;

	public EstConfig getEstConfig() {
		return estConfig;
	}

	public void setEstConfig(EstConfig estConfig) {
		this.estConfig = estConfig;
	}

}
