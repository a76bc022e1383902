/*
 * Serializable set of search bounds (minimum and maximum price, minimum and maximum area, and a
 * room count), so it can travel in an Intent or Bundle. All values are kept as strings, and
 * nothing here parses them or checks that a minimum does not exceed its maximum.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;

public class CustomFilter implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String _minPrice;
	private String _maxPrice;
	private String _minArea;
	private String _maxArea;
	private String _roomCnt;// 室

	public CustomFilter() {
		super();
	}

	public String get_minPrice() {
		return _minPrice;
	}

	public void set_minPrice(String _minPrice) {
		this._minPrice = _minPrice;
	}

	public String get_maxPrice() {
		return _maxPrice;
	}

	public void set_maxPrice(String _maxPrice) {
		this._maxPrice = _maxPrice;
	}

	public String get_minArea() {
		return _minArea;
	}

	public void set_minArea(String _minArea) {
		this._minArea = _minArea;
	}

	public String get_maxArea() {
		return _maxArea;
	}

	public void set_maxArea(String _maxArea) {
		this._maxArea = _maxArea;
	}

	public String get_roomCnt() {
		return _roomCnt;
	}

	public void set_roomCnt(String _roomCnt) {
		this._roomCnt = _roomCnt;
	}

	/**
	 * Static accessor that only returns the serialVersionUID constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
