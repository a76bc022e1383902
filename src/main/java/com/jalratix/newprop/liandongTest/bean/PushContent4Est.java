/*
 * Holds the estate details carried in a push message: id, name, ad name, type and tags, all as
 * strings. It implements Serializable with version id 1L, and its accessors only read and write
 * the fields.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;

public class PushContent4Est implements Serializable{
	private static final long serialVersionUID = 1L;
	private String EstId;
	private String EstName;
	private String adName;
	private String EstType;
	/**
	 * EstType and EstTags are single strings; nothing here splits or parses them.
	 */
	private String EstTags;
	public String getEstId() {
		return EstId;
	}
	public void setEstId(String estId) {
		EstId = estId;
	}
	public String getEstName() {
		return EstName;
	}
	public void setEstName(String estName) {
		EstName = estName;
	}
	public String getAdName() {
		return adName;
	}
	public void setAdName(String adName) {
		this.adName = adName;
	}
	public String getEstType() {
		return EstType;
	}
	public void setEstType(String estType) {
		EstType = estType;
	}
	public String getEstTags() {
		return EstTags;
	}
	public void setEstTags(String estTags) {
		EstTags = estTags;
	}
	
}
