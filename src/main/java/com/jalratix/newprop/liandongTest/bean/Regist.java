/*
 * Holds one record as String fields filled from JSON, and RegistBean wraps a list of these under
 * "Data". Every field is a String, including ids, times and status, so callers parse numbers or
 * dates themselves. An absent key leaves its field null. Gson fills the fields directly, keyed by
 * default by each field's exact name.
 */
package com.jalratix.newprop.liandongTest.bean;

public class Regist {
	/**
	 * RegId is a String here, while RegLog keeps RegId as an int, so matching the two needs a
	 * conversion.
	 */
	private String RegId;
	private String EstId;
	private String EstName;
	private String CustomerName;
	private String CustomerMobile;
	/**
	 * EstimatedTime and EstimatedTime2 come from separate keys, and nothing in this class relates
	 * them.
	 */
	private String EstimatedTime;
	private String EstimatedTime2;
	private String RegistTime;
	private String ExpirationTime;
	private String CustomerSex;
	private String CityCode; 
	private String StaffNo;
	private String RegStatus;
	private String ModDate;
	


	public String getRegId() {
		return RegId;
	}



	public void setRegId(String regId) {
		RegId = regId;
	}



	public String getEstId() {
		return EstId;
	}



	public void setEstId(String estId) {
		EstId = estId;
	}



	public String getEstName() {
		return EstName;
	}



	public void setEstName(String estName) {
		EstName = estName;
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



	public String getRegStatus() {
		return RegStatus;
	}



	public void setRegStatus(String regStatus) {
		RegStatus = regStatus;
	}



	public String getModDate() {
		return ModDate;
	}



	public void setModDate(String modDate) {
		ModDate = modDate;
	}



	/**
	 * The explicit no-argument constructor lets code create an empty record and fill it through
	 * the setters.
	 */
	public Regist() {
		super();
	}
	
}
