/*
 * Cover image record: an image URL plus a ModDate, which here is a long, unlike the string ModDate
 * in other beans, so it can be compared numerically without parsing.
 */
package com.jalratix.newprop.liandongTest.bean;

public class CoverImg {
	private long ModDate;
	private String LoadImgUrl;

	public CoverImg() {
		super();
	}

	public long getModDate() {
		return ModDate;
	}

	public void setModDate(long modDate) {
		ModDate = modDate;
	}

	public String getLoadImgUrl() {
		return LoadImgUrl;
	}

	public void setLoadImgUrl(String loadImgUrl) {
		LoadImgUrl = loadImgUrl;
	}

}
