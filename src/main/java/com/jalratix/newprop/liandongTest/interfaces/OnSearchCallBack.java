/*
 * Hands the search parameter to the implementer as one String.
 */
package com.jalratix.newprop.liandongTest.interfaces;

/**
 * 搜索结果回调
 */
public interface OnSearchCallBack {
	public void callBack(String searchParam);
}
