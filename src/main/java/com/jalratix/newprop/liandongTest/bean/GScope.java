/*
 * One GScope within a District, with an int id and a name; Serializable so it is written out with
 * its district.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;

public class GScope implements Serializable {
	private static final long serialVersionUID = 1L;
	private int GScopeId;
	private String GScopeName;

	public int getGScopeId() {
		return GScopeId;
	}

	public void setGScopeId(int gScopeId) {
		GScopeId = gScopeId;
	}

	public String getGScopeName() {
		return GScopeName;
	}

	public void setGScopeName(String gScopeName) {
		GScopeName = gScopeName;
	}
}
