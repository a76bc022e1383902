package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class EstDetailBean extends BaseBean {
	/**
	 * "Data" maps to one Estate; null if absent.
	 */
	@SerializedName(value = "Data")
	private Estate est;

	public Estate getEst() {
		return est;
	}

	public void setEst(Estate est) {
		this.est = est;
	}

}
