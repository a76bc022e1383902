/*
 * Describes one estate image: ids, names, title, URL and description, plus size fields, a display
 * position and a cover flag. Width, height and content length are Strings, so any arithmetic on
 * them needs parsing first, and an unset size is null rather than 0. Every accessor returns or
 * replaces its field as stored.
 */
package com.jalratix.newprop.liandongTest.bean;

public class EstImg{

	private String ImgId;
	private String EstName;
	private String EstId;
	private String ImgName;
	private String ImgTitle;
	private String ModDate;
	private String ContentLength;
	private String Width;
	/**
	 * The field and its accessors are spelled Heigth; if Gson fills this class with default
	 * naming, that spelling is the key it reads, so renaming it changes which value it picks up.
	 */
	private String Heigth;
	private String ImgUrl;
	private String ImgDescription;
	/**
	 * DispIndex starts at 0 and has no check, so several images may share one index, and any
	 * ordering by it is done outside this class.
	 */
	private int DispIndex;
	/**
	 * The getter is named isIsCoverImg because the field name already begins with Is; an image
	 * without the flag reads false.
	 */
	private boolean IsCoverImg;


	public String getImgId() {
		return ImgId;
	}

	public void setImgId(String imgId) {
		ImgId = imgId;
	}
	public String getEstName() {
		return EstName;
	}

	public void setEstName(String estName) {
		EstName = estName;
	}
	public String getEstId() {
		return EstId;
	}

	public void setEstId(String estId) {
		EstId = estId;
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
	public String getModDate() {
		return ModDate;
	}

	public void setModDate(String modDate) {
		ModDate = modDate;
	}
	public String getContentLength() {
		return ContentLength;
	}

	public void setContentLength(String contentLength) {
		ContentLength = contentLength;
	}
	public String getWidth() {
		return Width;
	}

	public void setWidth(String width) {
		Width = width;
	}
	public String getHeigth() {
		return Heigth;
	}

	public void setHeigth(String heigth) {
		Heigth = heigth;
	}
	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getImgDescription() {
		return ImgDescription;
	}

	public void setImgDescription(String imgDescription) {
		ImgDescription = imgDescription;
	}
	public int getDispIndex() {
		return DispIndex;
	}

	public void setDispIndex(int dispIndex) {
		DispIndex = dispIndex;
	}
	public boolean isIsCoverImg() {
		return IsCoverImg;
	}

	public void setIsCoverImg(boolean isCoverImg) {
		IsCoverImg = isCoverImg;
	}

}
