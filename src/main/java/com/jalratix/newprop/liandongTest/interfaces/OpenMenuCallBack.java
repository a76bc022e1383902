/*
 * A parameterless callback whose one method carries no data to the implementer.
 */
package com.jalratix.newprop.liandongTest.interfaces;

public interface OpenMenuCallBack {
	/**
	 * 打开导航抽屉时的回调
	 */
	public void callBack();
}
