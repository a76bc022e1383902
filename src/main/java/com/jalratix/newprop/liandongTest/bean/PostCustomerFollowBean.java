/*
 * BaseBean subclass whose Data field carries one CustomerFollow object, which stays null until it
 * is set.
 */
package com.jalratix.newprop.liandongTest.bean;

public class PostCustomerFollowBean extends BaseBean {
private CustomerFollow Data;

public CustomerFollow getData() {
	return Data;
}

public void setData(CustomerFollow data) {
	Data = data;
}
 
}
