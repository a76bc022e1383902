/*
 * Holds one staff profile as fields read from JSON, and RegLog embeds it twice, as Staff and
 * FollowStaff. It implements Serializable, and every field is a String, boolean or int, so a whole
 * instance serializes without extra handling. Gson fills the fields directly by reflection, keyed
 * by default by each field's exact name.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;

public class Staff implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable after recompiling, provided the
	 * fields change compatibly.
	 */
	private static final long serialVersionUID = 1L;
	
	private String CityCode;
	private String StaffNo;
	private String DomainAccount;
	private String CnName;
	private String EnName;
	private String PyName;
	private String Title;
	private String Gender;
	private String Department;
	private String Email;
	private String Mobile;
	private String MobileImport;
	private String Status;
	/**
	 * EmployDate and ResignDate are raw Strings; no date parsing happens in this class.
	 */
	private String EmployDate;
	private String ResignDate;
	/**
	 * IsImported and IsAuth read as false when their JSON key is missing, so a missing key looks
	 * the same as an explicit false.
	 */
	private boolean IsImported;
	private String Remarks;
	private String ModDate;
	private boolean IsAuth;
	private String StaffImgUrl;
	/**
	 * Vip is an int and stays 0 when absent; UserReply carries its own separate Vip int.
	 */
	private int Vip;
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
	public String getDomainAccount() {
		return DomainAccount;
	}
	public void setDomainAccount(String domainAccount) {
		DomainAccount = domainAccount;
	}
	public String getCnName() {
		return CnName;
	}
	public void setCnName(String cnName) {
		CnName = cnName;
	}
	public String getEnName() {
		return EnName;
	}
	public void setEnName(String enName) {
		EnName = enName;
	}
	public String getPyName() {
		return PyName;
	}
	public void setPyName(String pyName) {
		PyName = pyName;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getDepartment() {
		return Department;
	}
	public void setDepartment(String department) {
		Department = department;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getMobileImport() {
		return MobileImport;
	}
	public void setMobileImport(String mobileImport) {
		MobileImport = mobileImport;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getEmployDate() {
		return EmployDate;
	}
	public void setEmployDate(String employDate) {
		EmployDate = employDate;
	}
	public String getResignDate() {
		return ResignDate;
	}
	public void setResignDate(String resignDate) {
		ResignDate = resignDate;
	}
	/**
	 * The accessor repeats the prefix because it is built from the field name IsImported; bean
	 * introspection derives the property "isImported" from it.
	 */
	public boolean isIsImported() {
		return IsImported;
	}
	public void setIsImported(boolean isImported) {
		IsImported = isImported;
	}
	public String getRemarks() {
		return Remarks;
	}
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	public String getModDate() {
		return ModDate;
	}
	public void setModDate(String modDate) {
		ModDate = modDate;
	}
	public boolean isIsAuth() {
		return IsAuth;
	}
	public void setIsAuth(boolean isAuth) {
		IsAuth = isAuth;
	}
	public String getStaffImgUrl() {
		return StaffImgUrl;
	}
	public void setStaffImgUrl(String staffImgUrl) {
		StaffImgUrl = staffImgUrl;
	}
	public int getVip() {
		return Vip;
	}
	public void setVip(int vip) {
		Vip = vip;
	}
	
}
