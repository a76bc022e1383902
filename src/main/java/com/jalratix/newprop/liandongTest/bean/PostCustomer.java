/*
 * Customer data built in code: every field has a setter. Unlike Customer, its Id is a String and
 * it adds the IsOverride flag. With no SerializedName annotations, Gson would use the field names,
 * such as UserName and IsOverride, as JSON keys.
 */
package com.jalratix.newprop.liandongTest.bean;

public class PostCustomer {
	private String Id;
	private String UserName;
	private String Mobile;
	private String Tel;
	private String Gender;
	private String HeadIcon;
	private String Remark;
	private String EstId;
	/**
	 * Starts false; its getter is named isIsOverride after the field.
	 */
	private boolean IsOverride;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getHeadIcon() {
		return HeadIcon;
	}

	public void setHeadIcon(String headIcon) {
		HeadIcon = headIcon;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getEstId() {
		return EstId;
	}

	public void setEstId(String estId) {
		EstId = estId;
	}

	public boolean isIsOverride() {
		return IsOverride;
	}

	public void setIsOverride(boolean isOverride) {
		IsOverride = isOverride;
	}
}
