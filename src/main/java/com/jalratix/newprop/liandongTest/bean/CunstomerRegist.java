/*
 * One customer registration record as returned by the server, passed around the app through Java
 * serialization. Plain strings hold names, phone and times, two Staff objects hold the registering
 * and the latest following employee, and status fields pair an enum code with its display name.
 * Fields are read by name from JSON, so field names must match the keys.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;

/**
 * 报备信息
 */
public class CunstomerRegist implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable; changing it makes objects serialized
	 * earlier fail to load.
	 */
	private static final long serialVersionUID = 1L;
	
	// -------------响应
	private String RegId;
	private String EstName;//楼盘名字
	
	
	private String EstId;
	private String CustomerName;// 报备客户姓名
	private String CustomerMobile;// 报备客户手机
	private String EstimatedTime;// 预计到访时间
	private String EstimatedTime2;
    private String  RegistTime;//报备时间
    private String  ExpirationTime;//报备到期时间
	private String  CustomerSex;
	private String  CityCode;
	 /**
	  * Both Staff fields are serialized with this object, so writing a non-null Staff throws
	  * NotSerializableException unless Staff itself implements Serializable.
	  */
	 private  Staff Staff ;//报备人-该楼盘联动员工
	
	/**
	 * RegStatus is a string, while RegistStatus and DisplayStatus are ints; each int code has its
	 * own name field for display.
	 */
	private String RegStatus;// 报备状态枚举
	private int RegistStatus;// 到访状态，0未到访，1到访
	private String  RegistStatusName;// 到访状态名称枚举
	
	private int DisplayStatus;//到访状态枚举
	private String  DisplayStatusName;//到访状态名称枚举
	

	/**
	 * Like the other times in this class, ModDate is kept as a string and never parsed here.
	 */
	private String  ModDate;//修改日期 
	private String FollowCompanyCode;// 最新到访的员工所属分公司ID
	private String FollowStaffNo;// 最新到访的员工编号
	private Staff  FollowStaff;// 员工详情对象
	/**
	 * Defaults to false when the JSON omits it.
	 */
	private boolean MobileIsHidden;// 经纪人是否隐藏客户电话  

	public CunstomerRegist() {
		super();
	}

	public String getRegId() {
		return RegId;
	}

	public void setRegId(String regId) {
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

}
