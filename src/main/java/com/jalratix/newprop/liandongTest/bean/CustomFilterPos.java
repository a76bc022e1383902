/*
 * Holds a price range, an area range and a room count as int fields with plain accessors; each
 * starts at 0, and no setter checks that a minimum stays at or below its maximum.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;

public class CustomFilterPos implements Serializable {
	/**
	 * Kept at 1 so a serialized copy still loads after fields change, with any field it lacks left
	 * at 0.
	 */
	private static final long serialVersionUID = 1L;
	private int _minPrice;
	private int _maxPrice;
	private int _minArea;
	private int _maxArea;
	private int _roomCnt;

	public int get_minPrice() {
		return _minPrice;
	}

	public void set_minPrice(int _minPrice) {
		this._minPrice = _minPrice;
	}

	public int get_maxPrice() {
		return _maxPrice;
	}

	public void set_maxPrice(int _maxPrice) {
		this._maxPrice = _maxPrice;
	}

	public int get_minArea() {
		return _minArea;
	}

	public void set_minArea(int _minArea) {
		this._minArea = _minArea;
	}

	public int get_maxArea() {
		return _maxArea;
	}

	public void set_maxArea(int _maxArea) {
		this._maxArea = _maxArea;
	}

	public int get_roomCnt() {
		return _roomCnt;
	}

	public void set_roomCnt(int _roomCnt) {
		this._roomCnt = _roomCnt;
	}

}
