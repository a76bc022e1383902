/*
 * Holds a contact's name and number, the Pinyin and FirstPy strings, and the Checked and Repeat
 * flags, each with a getter and setter. A new object starts with null strings and both flags
 * false.
 */
package com.jalratix.newprop.liandongTest.bean;

public class LocalContacts {
	private String cName;
	private String cNumber;
	private String Pinyin;
	private String FirstPy;
	private boolean Checked;
	private boolean Repeat;

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getcNumber() {
		return cNumber;
	}

	public void setcNumber(String cNumber) {
		this.cNumber = cNumber;
	}

	public String getPinyin() {
		return Pinyin;
	}

	public void setPinyin(String pinyin) {
		Pinyin = pinyin;
	}

	public String getFirstPy() {
		return FirstPy;
	}

	public void setFirstPy(String firstPy) {
		FirstPy = firstPy;
	}

	public boolean isChecked() {
		return Checked;
	}

	public void setChecked(boolean checked) {
		Checked = checked;
	}

	public boolean isRepeat() {
		return Repeat;
	}

	public void setRepeat(boolean repeat) {
		Repeat = repeat;
	}
}
