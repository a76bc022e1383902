/*
 * Adds to BaseBean a list of Estate items held in a field named Data.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.util.List;

public class EstBean extends BaseBean {

	private List<Estate> Data;

	public List<Estate> getData() {
		return Data;
	}

	public void setData(List<Estate> data) {
		Data = data;
	}

}
