package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;

/**
 * The city nested in an estate; no field of it is read.
 */
public class City implements Serializable {
	/**
	 * A fixed id keeps objects written before still readable while the class has no fields.
	 */
	private static final long serialVersionUID = 1L;
}
