/*
 * Holds one advertisement slot entry: its id, display index, online flag, target kind and value,
 * title, bound image, company and staff codes, timestamps and location name. Every accessor reads
 * or writes one field directly, with no validation, so what the object holds is exactly what was
 * stored or parsed into it.
 */
package com.jalratix.newprop.liandongTest.bean;

public class Location {
	 /**
	  * AdId, DispIndex and Target are ints, so each reads 0 when unset rather than null, and the
	  * setters store any value without range checks.
	  */
	 private int AdId;
	 private int DispIndex;
	 /**
	  * A primitive boolean that defaults to false; its getter keeps the Is prefix and is named
	  * isIsOnline.
	  */
	 private boolean IsOnline;
	 private int Target;
	 private String TargetValue;
	 private String TargetName;
	 private String Title;
	 private String BindImg;
	 private String CompanyCode;
	 private String StaffNo;
	 /**
	  * CreateTime and UpdateTime are plain strings; nothing here parses them or checks their
	  * format.
	  */
	 private String CreateTime;
	 private String UpdateTime;
	 private String AdLocation;
	public int getAdId() {
		return AdId;
	}
	public void setAdId(int adId) {
		AdId = adId;
	}
	public int getDispIndex() {
		return DispIndex;
	}
	public void setDispIndex(int dispIndex) {
		DispIndex = dispIndex;
	}
	public boolean isIsOnline() {
		return IsOnline;
	}
	public void setIsOnline(boolean isOnline) {
		IsOnline = isOnline;
	}
	public int getTarget() {
		return Target;
	}
	public void setTarget(int target) {
		Target = target;
	}
	public String getTargetValue() {
		return TargetValue;
	}
	public void setTargetValue(String targetValue) {
		TargetValue = targetValue;
	}
	public String getTargetName() {
		return TargetName;
	}
	public void setTargetName(String targetName) {
		TargetName = targetName;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getBindImg() {
		return BindImg;
	}
	public void setBindImg(String bindImg) {
		BindImg = bindImg;
	}
	public String getCompanyCode() {
		return CompanyCode;
	}
	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}
	public String getStaffNo() {
		return StaffNo;
	}
	public void setStaffNo(String staffNo) {
		StaffNo = staffNo;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	public String getAdLocation() {
		return AdLocation;
	}
	public void setAdLocation(String adLocation) {
		AdLocation = adLocation;
	}
	
}
