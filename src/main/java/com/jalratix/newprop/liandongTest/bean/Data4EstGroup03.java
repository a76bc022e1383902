package com.jalratix.newprop.liandongTest.bean;

import java.util.List;

/**
 * One month of the records, newest month first.
 */
public class Data4EstGroup03 {
	private String Month;
	private int Count;
	/**
	 * The field is named List to match the key, while the declared type is still java.util.List.
	 */
	private List<Data4Est03> List;

	public String getMonth() {
		return Month;
	}

	public int getCount() {
		return Count;
	}

	public List<Data4Est03> getList() {
		return List;
	}
}
