/*
 * Carries one registration record as plain fields: estate and customer details, several time
 * stamps kept as strings, status codes next to their display names, and three Staff references.
 * Every getter returns the field as stored and every setter overwrites it, with no parsing,
 * checking or link between fields. Because the class is Serializable, serializing it also writes
 * any non-null Staff values, so that type must itself be serializable for this to succeed.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;

public class CustomerRegist implements Serializable {
	/**
	 * Fixed at 1, so older serialized copies still load after fields are added or removed, with
	 * absent fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Java serialization records each field by name, so renaming one here drops that value from
	 * data saved earlier, even though the id stays the same.
	 */
	private int RegId;
	private String EstName;														// 楼盘名
	private String EstId;														// 楼盘id
	private String CustomerName;												// 客户姓名
	private String CustomerMobile;												// 客户手机
	private String EstimatedTime;												// 预约看房时间
	/**
	 * EstimatedTime2 is a separate string with no tie to EstimatedTime; setting one leaves the
	 * other as it was.
	 */
	private String EstimatedTime2;
	private String RegistTime;													// 报备日期
	private String ExpirationTime;												// 失效日期
	private String CustomerSex;													// 客户性别
	private String CityCode;
	private String StaffNo;
	/**
	 * RegStatus is a string, while RegistStatus is an int code with RegistStatusName beside it;
	 * nothing here keeps the code and the name in step, so each must be set on its own.
	 */
	private String RegStatus;
	private int RegistStatus;
	private String RegistStatusName;
	/**
	 * DisplayStatus and DisplayStatusName pair the same way: an int that starts at 0 and a name
	 * that starts as null.
	 */
	private int DisplayStatus;
	private String DisplayStatusName;
	private String ModDate;
	private String FollowCompanyCode;
	private String FollowStaffNo;
	private String LogContent;
	/**
	 * StaffShowMode and ShowdtOrLog hold whatever int the caller sets, start at 0 and have no
	 * range check.
	 */
	private int StaffShowMode;
	private int ShowdtOrLog;
	private String LastUpdateTime;												// 最近更新时间

	/**
	 * In an expression inside this class, the bare name Staff means this field rather than the
	 * type, because Java resolves such a clash in favor of the variable; static members of the
	 * type would need their full name here.
	 */
	private Staff Staff;
	private Staff FollowStaff;
	private Staff ConfirmStaff;
	/**
	 * Starts as false, so isMobileIsHidden reads false until the setter is called.
	 */
	private boolean MobileIsHidden;

	public int getRegId() {
		return RegId;
	}

	public void setRegId(int regId) {
		RegId = regId;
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

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public String getCustomerMobile() {
		return CustomerMobile;
	}

	public void setCustomerMobile(String customerMobile) {
		CustomerMobile = customerMobile;
	}

	public String getEstimatedTime() {
		return EstimatedTime;
	}

	public void setEstimatedTime(String estimatedTime) {
		EstimatedTime = estimatedTime;
	}

	public String getEstimatedTime2() {
		return EstimatedTime2;
	}

	public void setEstimatedTime2(String estimatedTime2) {
		EstimatedTime2 = estimatedTime2;
	}

	public String getRegistTime() {
		return RegistTime;
	}

	public void setRegistTime(String registTime) {
		RegistTime = registTime;
	}

	public String getExpirationTime() {
		return ExpirationTime;
	}

	public void setExpirationTime(String expirationTime) {
		ExpirationTime = expirationTime;
	}

	public String getCustomerSex() {
		return CustomerSex;
	}

	public void setCustomerSex(String customerSex) {
		CustomerSex = customerSex;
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

	public Staff getStaff() {
		return Staff;
	}

	public void setStaff(Staff staff) {
		Staff = staff;
	}

	public String getRegStatus() {
		return RegStatus;
	}

	public void setRegStatus(String regStatus) {
		RegStatus = regStatus;
	}

	public int getRegistStatus() {
		return RegistStatus;
	}

	public void setRegistStatus(int registStatus) {
		RegistStatus = registStatus;
	}

	public String getRegistStatusName() {
		return RegistStatusName;
	}

	public void setRegistStatusName(String registStatusName) {
		RegistStatusName = registStatusName;
	}

	public int getDisplayStatus() {
		return DisplayStatus;
	}

	public void setDisplayStatus(int displayStatus) {
		DisplayStatus = displayStatus;
	}

	public String getDisplayStatusName() {
		return DisplayStatusName;
	}

	public void setDisplayStatusName(String displayStatusName) {
		DisplayStatusName = displayStatusName;
	}

	public String getModDate() {
		return ModDate;
	}

	public void setModDate(String modDate) {
		ModDate = modDate;
	}

	public String getFollowCompanyCode() {
		return FollowCompanyCode;
	}

	public void setFollowCompanyCode(String followCompanyCode) {
		FollowCompanyCode = followCompanyCode;
	}

	public String getFollowStaffNo() {
		return FollowStaffNo;
	}

	public void setFollowStaffNo(String followStaffNo) {
		FollowStaffNo = followStaffNo;
	}

	public Staff getFollowStaff() {
		return FollowStaff;
	}

	public void setFollowStaff(Staff followStaff) {
		FollowStaff = followStaff;
	}

	public boolean isMobileIsHidden() {
		return MobileIsHidden;
	}

	public void setMobileIsHidden(boolean mobileIsHidden) {
		MobileIsHidden = mobileIsHidden;
	}

	public String getLogContent() {
		return LogContent;
	}

	public void setLogContent(String logContent) {
		LogContent = logContent;
	}

	public int getStaffShowMode() {
		return StaffShowMode;
	}

	public void setStaffShowMode(int staffShowMode) {
		StaffShowMode = staffShowMode;
	}

	public int getShowdtOrLog() {
		return ShowdtOrLog;
	}

	public void setShowdtOrLog(int showdtOrLog) {
		ShowdtOrLog = showdtOrLog;
	}

	public Staff getConfirmStaff() {
		return ConfirmStaff;
	}

	public void setConfirmStaff(Staff confirmStaff) {
		ConfirmStaff = confirmStaff;
	}

	public String getLastUpdateTime() {
		return LastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		LastUpdateTime = lastUpdateTime;
	}
}
