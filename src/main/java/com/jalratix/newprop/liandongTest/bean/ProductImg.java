/*
 * Holds one floor-plan image with its id, floor-plan id, name, title, URL and update time, all as
 * strings. The accessors only read and write the fields, so unset values stay null.
 */
package com.jalratix.newprop.liandongTest.bean;

public class ProductImg {
	/**
	 * ImgId is a String here, unlike the int ImgId in InfoImg.
	 */
	private String ImgId;//户型图片ID
	private String ProductId;//户型ID
	private String ImgName;
	private String ImgTitle;
	private String ImgUrl;
	private String ModDate;
	public String getImgId() {
		return ImgId;
	}
	public void setImgId(String imgId) {
		ImgId = imgId;
	}
	public String getProductId() {
		return ProductId;
	}
	public void setProductId(String productId) {
		ProductId = productId;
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
