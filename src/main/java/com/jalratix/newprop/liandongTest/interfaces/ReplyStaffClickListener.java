/*
 * Hands one Staff bean to the implementer through its show method.
 */
package com.jalratix.newprop.liandongTest.interfaces;

import com.jalratix.newprop.liandongTest.bean.Staff;

public interface ReplyStaffClickListener {
	/**
	 * 回复中显示的经纪人信息
	 *
	 * @param staff
	 */
	public void show(Staff staff);
}
