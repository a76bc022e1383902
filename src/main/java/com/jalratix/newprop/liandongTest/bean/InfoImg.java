/*
 * Holds one news image with its id, news id, name, title, URL and update time. The accessors only
 * read and write the fields.
 */
package com.jalratix.newprop.liandongTest.bean;

public class InfoImg {
	 /**
	  * ImgId is an int that defaults to 0 when unset, while ProductImg keeps its image id as a
	  * String.
	  */
	 private int ImgId;//资讯图片ID
	 private String InfoId;//资讯ID
	 private String ImgName;
	 private String ImgTitle;
	 private String ImgUrl;
	 private String ModDate;
	public int getImgId() {
		return ImgId;
	}
	public void setImgId(int imgId) {
		ImgId = imgId;
	}
	public String getInfoId() {
		return InfoId;
	}
	public void setInfoId(String infoId) {
		InfoId = infoId;
	}
	public String getImgName() {
		return ImgName;
	}
	public void setImgName(String imgName) {
		ImgName = imgName;
	}
	public String getImgTitle() {
		return ImgTitle;
	}
	public void setImgTitle(String imgTitle) {
		ImgTitle = imgTitle;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getModDate() {
		return ModDate;
	}
	public void setModDate(String modDate) {
		ModDate = modDate;
	}
	 
}
