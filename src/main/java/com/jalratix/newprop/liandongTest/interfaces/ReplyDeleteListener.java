package com.jalratix.newprop.liandongTest.interfaces;

/**
 * 回复删除的回调
 */
public interface ReplyDeleteListener {
	/**
	 * position 从0起，用于删除时集合的索引
	 *
	 * @param position
	 */
	public void onDelete(int position);
}
