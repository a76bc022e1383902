/*
 * A single-method callback that receives one int position.
 */
package com.jalratix.newprop.liandongTest.interfaces;

public interface OnPositionCallBack {
	public void callBack(int position);
}
