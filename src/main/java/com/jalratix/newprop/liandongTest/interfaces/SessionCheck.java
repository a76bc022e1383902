package com.jalratix.newprop.liandongTest.interfaces;

/**
 * 所有请求数据的fragment需要实现此接口，以检测到过期时拦截请求
 */
public interface SessionCheck {
	/**
	 * 用于向宿主activity传递resultCode判断fragment是否已经退出
	 */
	int getRCode();
}
