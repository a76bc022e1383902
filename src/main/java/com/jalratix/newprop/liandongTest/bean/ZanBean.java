/*
 * Declares no fields of its own, so parsing keeps only what BaseBean declares.
 */
package com.jalratix.newprop.liandongTest.bean;

public class ZanBean  extends BaseBean{

	//	该类没有Data
	
}
