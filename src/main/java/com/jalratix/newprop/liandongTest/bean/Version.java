/*
 * Update info: a version code, a force flag, the update text and the update URL, read only through
 * getters.
 */
package com.jalratix.newprop.liandongTest.bean;

public class Version {
	private int VerCode;
	private boolean ForceUpdate;
	private String UpdateContent;
	private String UpdateUrl;

	public int getVerCode() {
		return VerCode;
	}

	public boolean isForceUpdate() {
		return ForceUpdate;
	}

	public String getUpdateContent() {
		return UpdateContent;
	}

	public String getUpdateUrl() {
		return UpdateUrl;
	}
}
