/*
 * Pairs a modification date string with a Staff value held under the name ReplyStaff, each
 * returned as stored.
 */
package com.jalratix.newprop.liandongTest.bean;

public class Data4Est02 {

	private String ModDate;
	private Staff ReplyStaff;

	public String getModDate() {
		return ModDate;
	}

	public void setModDate(String modDate) {
		ModDate = modDate;
	}

	public Staff getReplyStaff() {
		return ReplyStaff;
	}

	public void setReplyStaff(Staff replyStaff) {
		ReplyStaff = replyStaff;
	}

}
