/*
 * BaseBean subclass; the JSON key Data fills the regist field, which getRegist and setRegist read
 * and replace.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class PostRegistBean extends BaseBean {
   @SerializedName("Data")
   private Regist regist;

public Regist getRegist() {
	return regist;
}

public void setRegist(Regist regist) {
	this.regist = regist;
}
   
}
