/*
 * Holds one reply and its author's details as fields read from JSON. Ids are ints, while the
 * content, name and contact fields are Strings.
 */
package com.jalratix.newprop.liandongTest.bean;

public class UserReply {
	/**
	 * Int ids stay 0 when their keys are missing, so a 0 in EstId, ReplyId, RootId or ReplyToId
	 * looks the same as a missing value.
	 */
	private int EstId;//新盘id
	private int ReplyId;//回复id
	private int RootId;//根回复id
	private String ReplyContent;//回复内容
	/**
	 * ReplyType is a raw int code; this class maps it to no meaning.
	 */
	private int ReplyType;//回复类型
	private String CityCode;
	private String StaffNo;
	/**
	 * CnName, Vip, Mobile and Department share their names with fields in Staff, but here they sit
	 * flat on the reply instead of inside a nested Staff object.
	 */
	private String CnName;
	private int Vip;
	private String UserImg;
	private int ReplyToId;//  回复某某人
	private String Mobile;
	private String Department;
	public int getEstId() {
		return EstId;
	}
	public void setEstId(int estId) {
		EstId = estId;
	}
	public int getReplyId() {
		return ReplyId;
	}
	public void setReplyId(int replyId) {
		ReplyId = replyId;
	}
	public int getRootId() {
		return RootId;
	}
	public void setRootId(int rootId) {
		RootId = rootId;
	}
	public String getReplyContent() {
		return ReplyContent;
	}
	public void setReplyContent(String replyContent) {
		ReplyContent = replyContent;
	}
	public int getReplyType() {
		return ReplyType;
	}
	public void setReplyType(int replyType) {
		ReplyType = replyType;
	}
	public String getCityCode() {
		return CityCode;
	}
	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}
	public String getStaffNo() {
		return StaffNo;
	}
	public void setStaffNo(String staffNo) {
		StaffNo = staffNo;
	}
	public int getReplyToId() {
		return ReplyToId;
	}
	public void setReplyToId(int replyToId) {
		ReplyToId = replyToId;
	}
	public String getUserImg() {
		return UserImg;
	}
	public void setUserImg(String userImg) {
		UserImg = userImg;
	}
	public String getCnName() {
		return CnName;
	}
	public void setCnName(String cnName) {
		CnName = cnName;
	}
	public int getVip() {
		return Vip;
	}
	public void setVip(int vip) {
		Vip = vip;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getDepartment() {
		return Department;
	}
	public void setDepartment(String department) {
		Department = department;
	}
	
}
