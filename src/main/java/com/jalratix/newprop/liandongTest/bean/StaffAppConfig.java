/*
 * Holds one staff member's app settings, read from the "Data" object of StaffAppConfigBean, as
 * three boolean flags stored alongside CityCode and StaffNo.
 */
package com.jalratix.newprop.liandongTest.bean;

public class StaffAppConfig {
	private String CityCode;
	private String StaffNo;
	/**
	 * The three push flags default to false when their keys are absent, so a partial response
	 * reads them as false.
	 */
	private boolean AllInfoPush;
	private boolean MyInfoPush;
	private boolean CommentPush;
	private String ModDate;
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
	public boolean isAllInfoPush() {
		return AllInfoPush;
	}
	public void setAllInfoPush(boolean allInfoPush) {
		AllInfoPush = allInfoPush;
	}
	public boolean isMyInfoPush() {
		return MyInfoPush;
	}
	public void setMyInfoPush(boolean myInfoPush) {
		MyInfoPush = myInfoPush;
	}
	public boolean isCommentPush() {
		return CommentPush;
	}
	public void setCommentPush(boolean commentPush) {
		CommentPush = commentPush;
	}
	public String getModDate() {
		return ModDate;
	}
	public void setModDate(String modDate) {
		ModDate = modDate;
	}
	

}
