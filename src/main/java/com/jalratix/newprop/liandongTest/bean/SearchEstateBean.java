/*
 * An estate entry with id, name, an int Type and the extra fields C and Head, each settable in
 * code. RegistSearchAdapter shows only its name.
 */
package com.jalratix.newprop.liandongTest.bean;

public class SearchEstateBean {
	private String EstId;
	private String EstName;
	private int Type;
	private char C;
	private String Head;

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

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public char getC() {
		return C;
	}

	public void setC(char c) {
		C = c;
	}

	public String getHead() {
		return Head;
	}

	public void setHead(String head) {
		Head = head;
	}
}
