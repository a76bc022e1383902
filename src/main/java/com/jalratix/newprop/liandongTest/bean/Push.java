package com.jalratix.newprop.liandongTest.bean;

public class Push {
	private String PushContent;

	public String getPushContent() {
		return PushContent;
	}
}
