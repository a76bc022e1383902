/*
 * Holds one estate's rank, a set of activity counts and a total score as int values. Each starts
 * at 0 and is read and written unchecked through its own getter and setter. The class is
 * Serializable with a fixed id.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;

public class EstData implements Serializable {
	/**
	 * Kept at 1, so serialized copies still load after fields change, with any missing count read
	 * back as 0.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The rank has no check, so 0 can mean either a rank that was never set or one that was set to
	 * 0.
	 */
	private int EstRank;													// 楼盘排名
	private int RegCnt;														// 报备数
	private int ActCnt;														// 活动数
	private int InfoCnt;													// 楼盘资讯数
	private int AttitudesCnt;												// 点赞数
	private int RepostCnt;													// 转发数
	private int LaiFangCnt;													// 来访数
	private int LaiDianCnt;													// 来电数
	private int FollowCnt;													// 跟进数
	private int VisitCnt;													// 带看数
	/**
	 * Score is stored as given; nothing here sums the counts into it or links EstRank to it.
	 */
	private int Score;														// 总积分

	public int getLaiDianCnt() {
		return LaiDianCnt;
	}

	public void setLaiDianCnt(int laiDianCnt) {
		LaiDianCnt = laiDianCnt;
	}

	public int getFollowCnt() {
		return FollowCnt;
	}

	public void setFollowCnt(int followCnt) {
		FollowCnt = followCnt;
	}

	public int getVisitCnt() {
		return VisitCnt;
	}

	public void setVisitCnt(int visitCnt) {
		VisitCnt = visitCnt;
	}

	public int getEstRank() {
		return EstRank;
	}

	public void setEstRank(int estRank) {
		EstRank = estRank;
	}

	public int getRegCnt() {
		return RegCnt;
	}

	public void setRegCnt(int regCnt) {
		RegCnt = regCnt;
	}

	public int getActCnt() {
		return ActCnt;
	}

	public void setActCnt(int actCnt) {
		ActCnt = actCnt;
	}

	public int getInfoCnt() {
		return InfoCnt;
	}

	public void setInfoCnt(int infoCnt) {
		InfoCnt = infoCnt;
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

	public int getLaiFangCnt() {
		return LaiFangCnt;
	}

	public void setLaiFangCnt(int laiFangCnt) {
		LaiFangCnt = laiFangCnt;
	}

	public int getScore() {
		return Score;
	}

	public void setScore(int score) {
		Score = score;
	}

}
