/*
 * A response whose "Data" value is a single boolean; an absent key reads as false.
 */
package com.jalratix.newprop.liandongTest.bean;

public class SimpleBean extends BaseBean{
	private boolean Data;

	public boolean isData() {
		return Data;
	}
	public void setData(boolean data) {
		Data = data;
	}
	

}
