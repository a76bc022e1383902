/*
 * Company entry with a code, a name and a list of strings under the JSON key "List". The field is
 * named List like its own type; Java keeps field and type names apart, so both still resolve.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.util.List;

public class Department {
	private String CompanyCode;
	private String CompanyName;
	private List<String> List;

	public String getCompanyCode() {
		return CompanyCode;
	}

	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public List<String> getList() {
		return List;
	}

	public void setList(List<String> list) {
		List = list;
	}
}
