/*
 * Holds one push record per user: an id, staff number and company code as strings, the Target,
 * Category and Count ints, and an update time string. The getters and setters read and write
 * single fields, with no checks.
 */
package com.jalratix.newprop.liandongTest.bean;

public class PushUser {
	private String Id;
	private String StaffNo;
	private String CompanyCode;
	/**
	 * Target, Category and Count are ints that default to 0; the setters take any value without
	 * range checks.
	 */
	private int Target;
	private int Category;
	private int Count;
	private String UpdateTime;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getStaffNo() {
		return StaffNo;
	}
	public void setStaffNo(String staffNo) {
		StaffNo = staffNo;
	}
	public String getCompanyCode() {
		return CompanyCode;
	}
	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}
	public int getTarget() {
		return Target;
	}
	public void setTarget(int target) {
		Target = target;
	}
	public int getCategory() {
		return Category;
	}
	public void setCategory(int category) {
		Category = category;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

}
