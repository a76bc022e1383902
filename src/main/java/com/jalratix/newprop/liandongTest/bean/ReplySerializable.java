/*
 * Carries the target of a reply as String fields in a Serializable object, so an instance can pass
 * through Java serialization as a whole.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;

public class ReplySerializable implements Serializable{
	/**
	 * A fixed serialVersionUID lets stored or passed instances still deserialize after
	 * recompiling, as long as field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String EstId;
	private String ReplyToCityCode;
	private String ReplyToStaffNo;
	/**
	 * RootId and ReplyToId are Strings here, though UserReply holds them as ints, so values need
	 * conversion when copied across.
	 */
	private String RootId;
	private String staffName;//待回复人真是姓名
	private String ReplyToId;
	
	public String getEstId() {
		return EstId;
	}
	public void setEstId(String estId) {
		EstId = estId;
	}
	
	public String getReplyToCityCode() {
		return ReplyToCityCode;
	}

	public void setReplyToCityCode(String replyToCityCode) {
		ReplyToCityCode = replyToCityCode;
	}

	public String getReplyToStaffNo() {
		return ReplyToStaffNo;
	}
	public void setReplyToStaffNo(String replyToStaffNo) {
		ReplyToStaffNo = replyToStaffNo;
	}
	public String getRootId() {
		return RootId;
	}
	public void setRootId(String rootId) {
		RootId = rootId;
	}
	public String getStaffName() {
		return staffName;
	}
	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
	
	public String getReplyToId() {
		return ReplyToId;
	}
	public void setReplyToId(String replyToId) {
		ReplyToId = replyToId;
	}
	/**
	 * Static accessor that returns the constant 1L; it plays no part in serialization itself.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
