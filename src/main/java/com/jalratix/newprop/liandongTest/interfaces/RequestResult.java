/*
 * Reports a single success-or-failure boolean through its result method.
 */
package com.jalratix.newprop.liandongTest.interfaces;

public interface RequestResult {
	public void result(boolean isSucess);
}
