/*
 * Adds to BaseBean the estimgs list of EstImg items, which the annotation binds to the JSON key
 * "Data".
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EstImgBean extends BaseBean {
	@SerializedName(value = "Data")
	private List<EstImg> estimgs;

	public List<EstImg> getEstimgs() {
		return estimgs;
	}

	public void setEstimgs(List<EstImg> estimgs) {
		this.estimgs = estimgs;
	}

}
