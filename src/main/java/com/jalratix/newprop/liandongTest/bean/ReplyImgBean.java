/*
 * Maps the response's "Data" object onto one ReplyImg, beside BaseBean's fields; it is null when
 * the key is absent.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class ReplyImgBean extends BaseBean{
	@SerializedName("Data")
	private ReplyImg replyImg;

	public ReplyImg getReplyImg() {
		return replyImg;
	}

	public void setReplyImg(ReplyImg replyImg) {
		this.replyImg = replyImg;
	}
	
}
