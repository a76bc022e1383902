/*
 * A single-method callback that hands one untyped Object to the implementer.
 */
package com.jalratix.newprop.liandongTest.interfaces;

public interface CallBack {
	public void callBack(Object t);
}
