/*
 * Gson reads the JSON "Data" array into districts; the list stays null when "Data" is absent.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class DistrictBean extends BaseBean {
	@SerializedName("Data")
	private List<District> districts;

	public List<District> getDistricts() {
		return districts;
	}
}
