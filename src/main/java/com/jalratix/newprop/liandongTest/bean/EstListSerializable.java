/*
 * Wraps a list of Estate in one Serializable object, so the whole list can be passed as a single
 * value.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;
import java.util.List;

public class EstListSerializable implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<Estate> list;

	public List<Estate> getList() {
		return list;
	}

	public void setList(List<Estate> list) {
		this.list = list;
	}
}
