/*
 * Holds one log entry as plain fields filled from JSON, and RegLogBean wraps a list of these under
 * its "Data" key. Gson writes the fields directly by reflection, so the setters run only when app
 * code calls them. Under Gson's default naming, each capitalized field name is the JSON key it
 * reads, so renaming a field changes which key fills it.
 */
package com.jalratix.newprop.liandongTest.bean;

public class RegLog {
	/**
	 * When a JSON key is absent, int fields stay 0 and String fields stay null, so an Id of 0
	 * looks the same as a missing Id.
	 */
	private int Id;
	private int RegId;
	/**
	 * LastStatus and CurrentStatus are both int codes, and CurrentStatusName is separate text;
	 * nothing here checks that the name agrees with CurrentStatus.
	 */
	private int LastStatus;
	private int CurrentStatus;
	private String CurrentStatusName;
	private String ProcessStatus;
	private String LogContent;
	private String CompanyCode;
	private String StaffNo;
	private String CreateTime;
	private String OperatorSource;
	private int LogTarget;
	/**
	 * The field has the same name as its type. Java resolves Staff by context, so in type position
	 * it still means the class while the getter and setter reach the field.
	 */
	private Staff Staff;
	private Staff FollowStaff;
	private String ExpirationTime;
	
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public int getRegId() {
		return RegId;
	}
	public void setRegId(int regId) {
		RegId = regId;
	}
	public int getLastStatus() {
		return LastStatus;
	}
	public void setLastStatus(int lastStatus) {
		LastStatus = lastStatus;
	}
	public int getCurrentStatus() {
		return CurrentStatus;
	}
	public void setCurrentStatus(int currentStatus) {
		CurrentStatus = currentStatus;
	}
	public String getCurrentStatusName() {
		return CurrentStatusName;
	}
	public void setCurrentStatusName(String currentStatusName) {
		CurrentStatusName = currentStatusName;
	}
	public String getProcessStatus() {
		return ProcessStatus;
	}
	public void setProcessStatus(String processStatus) {
		ProcessStatus = processStatus;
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
	public String getOperatorSource() {
		return OperatorSource;
	}
	public void setOperatorSource(String operatorSource) {
		OperatorSource = operatorSource;
	}
	public int getLogTarget() {
		return LogTarget;
	}
	public void setLogTarget(int logTarget) {
		LogTarget = logTarget;
	}
	public Staff getStaff() {
		return Staff;
	}
	public void setStaff(Staff staff) {
		Staff = staff;
	}
	public Staff getFollowStaff() {
		return FollowStaff;
	}
	public void setFollowStaff(Staff followStaff) {
		FollowStaff = followStaff;
	}
	public String getExpirationTime() {
		return ExpirationTime;
	}
	public void setExpirationTime(String expirationTime) {
		ExpirationTime = expirationTime;
	}

}
