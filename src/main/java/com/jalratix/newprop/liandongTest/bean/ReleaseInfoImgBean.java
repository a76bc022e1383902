/*
 * Maps the response's "Data" object onto one InfoImg, beside BaseBean's fields; it is null when
 * the key is absent.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class ReleaseInfoImgBean extends BaseBean{

	@SerializedName("Data")
	private InfoImg infoimg; 

	public InfoImg getInfoimg() {
		return infoimg;
	}

	public void setInfoimg(InfoImg infoimg) {
		this.infoimg = infoimg;
	}
	
	
}
