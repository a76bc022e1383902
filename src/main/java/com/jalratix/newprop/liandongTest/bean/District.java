/*
 * District of a city with its id, name, city id and the GScope areas inside it. District and
 * GScope are both Serializable, so a district can be written out with its scopes as one object.
 * Setters let one be built or changed in code as well as filled by Gson.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;
import java.util.List;

public class District implements Serializable {
	private static final long serialVersionUID = 1L;
	private String DistrictId;
	private String DistrictName;
	private String CityId;
	private List<GScope> GScopes;

	public String getDistrictId() {
		return DistrictId;
	}

	public void setDistrictId(String districtId) {
		DistrictId = districtId;
	}

	public String getDistrictName() {
		return DistrictName;
	}

	public void setDistrictName(String districtName) {
		DistrictName = districtName;
	}

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public List<GScope> getGScopes() {
		return GScopes;
	}

	public void setGScopes(List<GScope> gScopes) {
		GScopes = gScopes;
	}
}
