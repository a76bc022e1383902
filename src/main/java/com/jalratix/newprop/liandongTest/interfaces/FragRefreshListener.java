/*
 * A single-method listener that receives one boolean argument named empty.
 */
package com.jalratix.newprop.liandongTest.interfaces;

/**
 * fragment刷新完成，处理宿主activity的接口
 */
public interface FragRefreshListener {
	public void refreshed(boolean empty);
}
