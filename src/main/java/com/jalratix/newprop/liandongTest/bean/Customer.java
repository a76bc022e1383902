/*
 * Customer record with contact fields, estate id and name, a status, times and its list of
 * registrations, read only through getters. With no SerializedName annotations, the field names
 * such as UserName and CustomerRegists are the JSON keys Gson matches. Being Serializable, a whole
 * customer can be passed as one value.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;
import java.util.List;

public class Customer implements Serializable {
	private static final long serialVersionUID = 1L;
	private int Id;
	private String UserName;
	private String Mobile;
	private String Tel;
	private String Gender;
	private String HeadIcon;
	private String Remark;
	private String EstId;
	private String EstName;
	private int Status;
	private String CreateTime;
	private String UpdateTime;
	/**
	 * Left null when the JSON has no CustomerRegists key, so an empty answer and a missing one
	 * differ.
	 */
	private List<CustomerRegist> CustomerRegists;

	public int getId() {
		return Id;
	}

	public String getUserName() {
		return UserName;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getTel() {
		return Tel;
	}

	public String getGender() {
		return Gender;
	}

	public String getHeadIcon() {
		return HeadIcon;
	}

	public String getRemark() {
		return Remark;
	}

	public String getEstId() {
		return EstId;
	}

	public String getEstName() {
		return EstName;
	}

	public int getStatus() {
		return Status;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public List<CustomerRegist> getCustomerRegists() {
		return CustomerRegists;
	}
}
