/*
 * Holds one follow-up log entry as plain values: ids, company code, staff number, creation time,
 * content and a list of image strings.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.util.List;

public class CustomerFollow {

	private int Id;
	private int CustomerId;
	private String CompanyCode;
	/**
	 * CreateTime is stored as a String exactly as given and is never parsed here, so sorting or
	 * comparing times is left to callers.
	 */
	private String CreateTime;
	private String StaffNo;
	private int LogTarget;
	private String LogContent;
	/**
	 * getImgs returns the very list passed to setImgs, not a copy, so edits through either
	 * reference show in both; it stays null until set.
	 */
	private List<String> Imgs;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getCustomerId() {
		return CustomerId;
	}

	public void setCustomerId(int customerId) {
		CustomerId = customerId;
	}

	public String getLogContent() {
		return LogContent;
	}

	public void setLogContent(String logContent) {
		LogContent = logContent;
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

	public int getLogTarget() {
		return LogTarget;
	}

	public void setLogTarget(int logTarget) {
		LogTarget = logTarget;
	}

	public List<String> getImgs() {
		return Imgs;
	}

	public void setImgs(List<String> imgs) {
		Imgs = imgs;
	}

}
