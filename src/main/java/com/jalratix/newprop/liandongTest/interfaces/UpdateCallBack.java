/*
 * Delivers one UpdateType value per call through its callBack method.
 */
package com.jalratix.newprop.liandongTest.interfaces;

import com.jalratix.newprop.liandongTest.version.UpdateType;

/**
 * 更新进度的回调
 */
public interface UpdateCallBack {
	public void callBack(UpdateType type);
}
