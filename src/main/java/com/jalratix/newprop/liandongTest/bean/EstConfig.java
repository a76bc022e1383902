/*
 * Holds an estate id string and a ShowAllMobile flag; the flag reads false until it is set.
 */
package com.jalratix.newprop.liandongTest.bean;

public class EstConfig {

	private String EstId;
	private boolean ShowAllMobile;

	public String getEstId() {
		return EstId;
	}

	public void setEstId(String estId) {
		EstId = estId;
	}

	public boolean isShowAllMobile() {
		return ShowAllMobile;
	}

	public void setShowAllMobile(boolean showAllMobile) {
		ShowAllMobile = showAllMobile;
	}

}
