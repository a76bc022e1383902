/*
 * Has the same shape as EstBean: a BaseBean with an Estate list in a field named Data.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.util.List;

public class EstListBean extends BaseBean {

	private List<Estate> Data;

	public List<Estate> getData() {
		return Data;
	}

	public void setData(List<Estate> data) {
		Data = data;
	}

}
