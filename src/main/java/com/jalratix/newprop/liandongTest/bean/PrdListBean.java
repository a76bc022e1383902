/*
 * List answer: Gson reads the JSON "Data" array into a list of Product.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class PrdListBean extends BaseBean {
	@SerializedName("Data")
	private List<Product> list;

	public List<Product> getList() {
		return list;
	}
}
