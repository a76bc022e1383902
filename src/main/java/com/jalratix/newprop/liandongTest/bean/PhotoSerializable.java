/*
 * Wraps a list of PhotoInfo in one Serializable object so the whole list moves as a single value.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoSerializable implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<PhotoInfo> list;

	public List<PhotoInfo> getList() {
		return list;
	}

	public void setList(List<PhotoInfo> list) {
		this.list = list;
	}
}
