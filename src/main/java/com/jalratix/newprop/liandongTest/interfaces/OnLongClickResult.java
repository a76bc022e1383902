/*
 * Delivers the pressed position as an Object, so implementers must cast it.
 */
package com.jalratix.newprop.liandongTest.interfaces;

/**
 * recyclerview长按事件的回调
 */
public interface OnLongClickResult {
	public void onLongClickResult(Object pos);
}
