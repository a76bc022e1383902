/*
 * Groups a PushContent4Est, a PushReg and a customer id string; the fields are plain references,
 * null until set.
 */
package com.jalratix.newprop.liandongTest.bean;

public class PushContent4Reg {
 private PushContent4Est Est;
 private PushReg Reg;
 private String CusId;
public PushContent4Est getEst() {
	return Est;
}
public void setEst(PushContent4Est est) {
	Est = est;
}
public PushReg getReg() {
	return Reg;
}
public void setReg(PushReg reg) {
	Reg = reg;
}
public String getCusId() {
	return CusId;
}
public void setCusId(String cusId) {
	CusId = cusId;
}
 
}
