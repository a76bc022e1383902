/*
 * Shared envelope for response beans: a result code, a message and paging info. The code is
 * exposed through SessionCheck so generic code can test it, for example for 401 as SessionTimeout
 * does.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.jalratix.newprop.liandongTest.interfaces.SessionCheck;

public abstract class BaseBean implements SessionCheck {

	private int RCode;// 响应码
	private String RMessage;// 响应信息
	private Page Page;// 分页信息

	public BaseBean() {
	}

	@Override
	public int getRCode() {
		return RCode;
	}

	public void setRCode(int rCode) {
		RCode = rCode;
	}

	public String getRMessage() {
		return RMessage;
	}

	public void setRMessage(String rMessage) {
		RMessage = rMessage;
	}

	public Page getPage() {
		return Page;
	}

	public void setPage(Page page) {
		Page = page;
	}

}
