/*
 * Holds three int counters (visits, attitudes, reposts) for an activity, read by Gson from an
 * Act's ActData object; a counter missing from the JSON stays 0.
 */
package com.jalratix.newprop.liandongTest.bean;

public class ActData {
	private int VisitCnt;// 浏览数
	private int AttitudesCnt;// 关注数
	private int RepostCnt;// 分享数

	public ActData() {
		super();
	}

	public int getVisitCnt() {
		return VisitCnt;
	}

	public void setVisitCnt(int visitCnt) {
		VisitCnt = visitCnt;
	}

	public int getAttitudesCnt() {
		return AttitudesCnt;
	}

	public void setAttitudesCnt(int attitudesCnt) {
		AttitudesCnt = attitudesCnt;
	}

	public int getRepostCnt() {
		return RepostCnt;
	}

	public void setRepostCnt(int repostCnt) {
		RepostCnt = repostCnt;
	}

}
