/*
 * An image given by a Title string and a Url string, each with a getter and setter.
 */
package com.jalratix.newprop.liandongTest.bean;

public class SingleImg {
	private String Title;
	private String Url;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
