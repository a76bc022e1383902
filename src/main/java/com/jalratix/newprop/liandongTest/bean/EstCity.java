/*
 * City entry with an int id, name, province id, an own flag, the FirstPy and Pinyin strings, and
 * the Head and Header fields. Every field has a getter and setter, and the field names double as
 * JSON keys.
 */
package com.jalratix.newprop.liandongTest.bean;

public class EstCity {
	private int CityId;
	private String CityName;
	private int ProvincialId;
	private boolean IsOwn;
	private String FirstPy;
	private String Pinyin;
	private Character Head;
	private String Header;

	public int getCityId() {
		return CityId;
	}

	public void setCityId(int cityId) {
		CityId = cityId;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public int getProvincialId() {
		return ProvincialId;
	}

	public void setProvincialId(int provincialId) {
		ProvincialId = provincialId;
	}

	/**
	 * The getter is named isIsOwn after the field IsOwn; it returns false until set.
	 */
	public boolean isIsOwn() {
		return IsOwn;
	}

	public void setIsOwn(boolean isOwn) {
		IsOwn = isOwn;
	}

	public String getFirstPy() {
		return FirstPy;
	}

	public void setFirstPy(String firstPy) {
		FirstPy = firstPy;
	}

	public String getPinyin() {
		return Pinyin;
	}

	public void setPinyin(String pinyin) {
		Pinyin = pinyin;
	}

	public Character getHead() {
		return Head;
	}

	public void setHead(Character head) {
		Head = head;
	}

	public String getHeader() {
		return Header;
	}

	public void setHeader(String header) {
		Header = header;
	}
}
