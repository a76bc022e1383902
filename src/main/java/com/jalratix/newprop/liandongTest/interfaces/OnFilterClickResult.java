/*
 * EstTopFilter calls this with type 1, 2 or 3 and either a String (type 2) or a TopFilterBean.
 */
package com.jalratix.newprop.liandongTest.interfaces;

/**
 * listpopup中点击条目的处理结果回传
 * @see
 * com.jalratix.newprop.liandongTest.layout.EstTopFilter#setOnClickResult(
 * OnFilterClickResult)
 */
public interface OnFilterClickResult {
	public void onClickResult(int type, Object ret);
}
