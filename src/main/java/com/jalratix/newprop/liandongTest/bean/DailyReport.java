/*
 * Holds one dated row of counts, with the date and every count kept as a String exactly as given
 * rather than as a number.
 */
package com.jalratix.newprop.liandongTest.bean;

public class DailyReport {

	/**
	 * Because the counts are strings, a caller must parse them before adding or comparing; an
	 * unset count stays null rather than 0, and Integer.parseInt on null or an empty string throws
	 * NumberFormatException.
	 */
	private String RegCnt;
	/**
	 * In an expression inside this class, the bare name Date means this String field, so a date
	 * type would need its fully qualified name here.
	 */
	private String Date;
	private String LaiFangCnt;
	private String LaiDianCnt;
	private String RenChouCnt;
	private String RenGouCnt;
	private String FollowCnt;
	private String RepostCnt;
	private String VisitCnt;

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getRegCnt() {
		return RegCnt;
	}

	public void setRegCnt(String regCnt) {
		RegCnt = regCnt;
	}

	public String getLaiFangCnt() {
		return LaiFangCnt;
	}

	public void setLaiFangCnt(String laiFangCnt) {
		LaiFangCnt = laiFangCnt;
	}

	public String getLaiDianCnt() {
		return LaiDianCnt;
	}

	public void setLaiDianCnt(String laiDianCnt) {
		LaiDianCnt = laiDianCnt;
	}

	public String getRenChouCnt() {
		return RenChouCnt;
	}

	public void setRenChouCnt(String renChouCnt) {
		RenChouCnt = renChouCnt;
	}

	public String getRenGouCnt() {
		return RenGouCnt;
	}

	public void setRenGouCnt(String renGouCnt) {
		RenGouCnt = renGouCnt;
	}

	public String getFollowCnt() {
		return FollowCnt;
	}

	public void setFollowCnt(String followCnt) {
		FollowCnt = followCnt;
	}

	public String getRepostCnt() {
		return RepostCnt;
	}

	public void setRepostCnt(String repostCnt) {
		RepostCnt = repostCnt;
	}

	public String getVisitCnt() {
		return VisitCnt;
	}

	public void setVisitCnt(String visitCnt) {
		VisitCnt = visitCnt;
	}

}
