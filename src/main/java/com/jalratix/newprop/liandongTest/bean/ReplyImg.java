/*
 * Holds one image record, read from the "Data" object of ReplyImgBean.
 */
package com.jalratix.newprop.liandongTest.bean;

public class ReplyImg {
	private int ImgId;
	/**
	 * ReplyId is a String here, while UserReply holds ReplyId as an int, so copying between them
	 * needs a conversion.
	 */
	private String ReplyId;
	private String ImgName;
	private String ImgTitle;
	private String ImgUrl;
	/**
	 * ContentLength and ModDate are longs, so ModDate here is a number, while Regist, Staff and
	 * StaffAppConfig keep ModDate as a String.
	 */
	private long ContentLength;
	private long ModDate;
	public int getImgId() {
		return ImgId;
	}
	public void setImgId(int imgId) {
		ImgId = imgId;
	}
	public String getReplyId() {
		return ReplyId;
	}
	public void setReplyId(String replyId) {
		ReplyId = replyId;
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
	public long getContentLength() {
		return ContentLength;
	}
	public void setContentLength(long contentLength) {
		ContentLength = contentLength;
	}
	public long getModDate() {
		return ModDate;
	}
	public void setModDate(long modDate) {
		ModDate = modDate;
	}
	
}
