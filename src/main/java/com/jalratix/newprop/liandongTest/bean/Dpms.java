package com.jalratix.newprop.liandongTest.bean;

import android.text.TextUtils;

/**
 * The fields a list should return, sent as "_dpms": their names joined by commas.
 */
public class Dpms {
	private String[] fields;

	public Dpms(String[] fields) {
		this.fields = fields;
	}

	/**
	 * Example: fields {"EstId", "EstName"} gives "EstId,EstName".
	 */
	public String get_Dpms() {
		return TextUtils.join(",", fields);
	}
}
