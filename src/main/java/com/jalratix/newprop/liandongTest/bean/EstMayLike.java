/*
 * Pairs an estate id and name with one EstImg. The field EstImg shares its type's name, so in an
 * expression inside this class that bare name means the field.
 */
package com.jalratix.newprop.liandongTest.bean;

public class EstMayLike {

	private String EstId;
	private String EstName;
	private EstImg EstImg;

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

	public EstImg getEstImg() {
		return EstImg;
	}

	public void setEstImg(EstImg estImg) {
		EstImg = estImg;
	}

}
