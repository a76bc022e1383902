/*
 * Holds an item's id and name, a ScoreValue set through its setter, and an AverageScore kept as a
 * string and only read.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;

public class Score implements Serializable {
	private static final long serialVersionUID = 1L;
	private int ItemId;
	private String ItemName;
	private int ScoreValue;
	private String AverageScore;

	public int getItemId() {
		return ItemId;
	}

	public void setItemId(int itemId) {
		ItemId = itemId;
	}

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public void setScoreValue(int scoreValue) {
		ScoreValue = scoreValue;
	}

	public String getAverageScore() {
		return AverageScore;
	}
}
