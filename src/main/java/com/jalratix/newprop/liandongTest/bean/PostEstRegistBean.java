/*
 * BaseBean subclass whose Data is a primitive int, so it reads 0 when unset.
 */
package com.jalratix.newprop.liandongTest.bean;

public class PostEstRegistBean extends BaseBean{
	private int Data;

	public int getData() {
		return Data;
	}

	public void setData(int data) {
		Data = data;
	}
	
}
