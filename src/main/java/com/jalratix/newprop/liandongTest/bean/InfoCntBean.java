/*
 * Subclass of BaseBean that adds no fields or methods of its own.
 */
package com.jalratix.newprop.liandongTest.bean;

public class InfoCntBean extends BaseBean {
	 
}
