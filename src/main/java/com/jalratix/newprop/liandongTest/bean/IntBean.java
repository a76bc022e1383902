/*
 * BaseBean subclass whose single extra field, Data, is held as a String and is null until set.
 */
package com.jalratix.newprop.liandongTest.bean;

public class IntBean extends BaseBean {
	  private String Data;

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		Data = data;
	}
	  
}
