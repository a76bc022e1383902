package com.jalratix.newprop.liandongTest.bean;

/**
 * The registration of a registration push.
 */
public class PushReg {
	private String CustomerName;
	/**
	 * Shown after the customer name in a customer notice row.
	 */
	private String RegistStatusName;

	public String getCustomerName() {
		return CustomerName;
	}

	public String getRegistStatusName() {
		return RegistStatusName;
	}
}
