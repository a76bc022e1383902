/*
 * Holds the content of a reply push. Gson annotations map the JSON keys Est, Reply and ReplyTo
 * onto the estate details and two UserReply fields, and the getters and setters only pass these
 * references through.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

public class PushContent4Reply {

	@SerializedName("Est")
	private PushContent4Est PushContent4Est;
	/**
	 * Reply and ReplyTo both map to UserReply, so one type carries both the reply and the one it
	 * answers.
	 */
	@SerializedName("Reply")
	private UserReply UserReply;
	@SerializedName("ReplyTo")
	private UserReply UserReplyTo;

	public PushContent4Est getPushContent4Est() {
		return PushContent4Est;
	}

	public void setPushContent4Est(PushContent4Est pushContent4Est) {
		PushContent4Est = pushContent4Est;
	}

	public UserReply getUserReply() {
		return UserReply;
	}

	public void setUserReply(UserReply userReply) {
		UserReply = userReply;
	}

	public UserReply getUserReplyTo() {
		return UserReplyTo;
	}

	public void setUserReplyTo(UserReply userReplyTo) {
		UserReplyTo = userReplyTo;
	}

}
