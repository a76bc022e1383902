/*
 * Response envelope whose "Data" is a single CoverImg object, not a list; getCoverImg returns null
 * when it is absent.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class CoverImgBean extends BaseBean {

	@SerializedName("Data")
	private CoverImg CoverImg;

	public CoverImgBean() {
		super();
	}

	public CoverImg getCoverImg() {
		return CoverImg;
	}

	public void setCoverImg(CoverImg coverImg) {
		CoverImg = coverImg;
	}

}
