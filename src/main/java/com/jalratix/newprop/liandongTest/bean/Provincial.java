/*
 * Pairs a province id with its name, both strings. It implements Serializable with a fixed
 * serialVersionUID of 1L, so the id does not change across recompiles.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;

public class Provincial implements Serializable{
	private static final long serialVersionUID = 1L;  
  private String ProvincialId;
  private String ProvincialName;
public String getProvincialId() {
	return ProvincialId;
}
public void setProvincialId(String provincialId) {
	ProvincialId = provincialId;
}
public String getProvincialName() {
	return ProvincialName;
}
public void setProvincialName(String provincialName) {
	ProvincialName = provincialName;
}
  
}
