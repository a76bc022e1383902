/*
 * Adds to BaseBean a Department list in a field named Data, which uses no annotation, unlike the
 * list wrappers above.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.util.List;

public class DepartmentBean extends BaseBean {

	private List<Department> Data;

	public List<Department> getData() {
		return Data;
	}

	public void setData(List<Department> data) {
		Data = data;
	}

}
