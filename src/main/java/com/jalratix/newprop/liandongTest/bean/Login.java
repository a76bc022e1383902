/*
 * Pairs a session string with a Staff object; both are plain fields with no checks and stay null
 * until set.
 */
package com.jalratix.newprop.liandongTest.bean;

public class Login {
	private String Session;
	private Staff Staff;

	public String getSession() {
		return Session;
	}

	public void setSession(String session) {
		Session = session;
	}

	public Staff getStaff() {
		return Staff;
	}

	public void setStaff(Staff staff) {
		Staff = staff;
	}
}
