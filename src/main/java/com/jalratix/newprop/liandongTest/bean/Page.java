/*
 * Holds two int counters, RIndex and RAllCnt, each 0 until set; the setters store any value
 * unchecked.
 */
package com.jalratix.newprop.liandongTest.bean;

public class Page {
 private int RIndex;
 private int RAllCnt;
public int getRIndex() {
	return RIndex;
}
public void setRIndex(int rIndex) {
	RIndex = rIndex;
}
public int getRAllCnt() {
	return RAllCnt;
}
public void setRAllCnt(int rAllCnt) {
	RAllCnt = rAllCnt;
}
 
}
