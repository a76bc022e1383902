/*
 * A single-method callback that receives one int value named number.
 */
package com.jalratix.newprop.liandongTest.interfaces;

public interface LocationInterf {
	void location(int number);
}
