/*
 * One push record: a category code, its content as a JSON string, and a creation time held as
 * text.
 */
package com.jalratix.newprop.liandongTest.bean;

public class Push {
	private int Category;
	private String PushContent;
	/**
	 * The notice adapters pass this to Long.parseLong, so it must hold a whole number.
	 */
	private String CreateTime;

	public int getCategory() {
		return Category;
	}

	public String getPushContent() {
		return PushContent;
	}

	public String getCreateTime() {
		return CreateTime;
	}
}
