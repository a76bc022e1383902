/*
 * Holds one floor plan (户型) of an estate: its ids, name, area, type, room counts, description,
 * online flag, fitment, update time and image list. Most values are kept as strings exactly as
 * received. The image list is renamed by a Gson annotation, and the getters and setters pass every
 * value through unchanged.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Product {
	 private String ProductId;//户型ID
	 private String EstName;//楼盘名
	 private String EstId;//楼盘ID
	 private String ProductName;//户型名
	 /**
	  * Area and the room, hall, toilet and balcony counts below are strings, so numeric use needs
	  * parsing and an unset value is null.
	  */
	 private String Area;//户型面积
	 private String ProductType;//类型
	 private String Park;
	 private String RoomsCnt;//室数
	 private String HallCnt;//厅数
	 private String ToiletCnt;//卫浴数
	 private String BalconyCnt;//阳台数
	 private String Profile;//特色描述
	 /**
	  * Held as a String rather than a boolean, so callers compare text; the accessors use the same
	  * spelling, getIsOnlie and setIsOnlie.
	  */
	 private String IsOnlie;//是否上架
	 private String Fitment;
	 /**
	  * Filled from the ProductImgs key; the list is stored and returned by reference, without
	  * copying.
	  */
	 @SerializedName("ProductImgs")
	 private ArrayList<ProductImg> imgs;
	 /**
	  * Kept as a string with no date parsing or format check.
	  */
	 private String ModDate;
	 
	public String getProductId() {
		return ProductId;
	}
	public void setProductId(String productId) {
		ProductId = productId;
	}
	public String getEstName() {
		return EstName;
	}
	public void setEstName(String estName) {
		EstName = estName;
	}
	public String getEstId() {
		return EstId;
	}
	public void setEstId(String estId) {
		EstId = estId;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		Area = area;
	}
	public String getProductType() {
		return ProductType;
	}
	public void setProductType(String productType) {
		ProductType = productType;
	}
	public String getPark() {
		return Park;
	}
	public void setPark(String park) {
		Park = park;
	}
	public String getRoomsCnt() {
		return RoomsCnt;
	}
	public void setRoomsCnt(String roomsCnt) {
		RoomsCnt = roomsCnt;
	}
	public String getHallCnt() {
		return HallCnt;
	}
	public void setHallCnt(String hallCnt) {
		HallCnt = hallCnt;
	}
	public String getToiletCnt() {
		return ToiletCnt;
	}
	public void setToiletCnt(String toiletCnt) {
		ToiletCnt = toiletCnt;
	}
	public String getBalconyCnt() {
		return BalconyCnt;
	}
	public void setBalconyCnt(String balconyCnt) {
		BalconyCnt = balconyCnt;
	}
	public String getProfile() {
		return Profile;
	}
	public void setProfile(String profile) {
		Profile = profile;
	}
	public String getIsOnlie() {
		return IsOnlie;
	}
	public void setIsOnlie(String isOnlie) {
		IsOnlie = isOnlie;
	}
	public String getFitment() {
		return Fitment;
	}
	public void setFitment(String fitment) {
		Fitment = fitment;
	}
	
	public ArrayList<ProductImg> getImgs() {
		return imgs;
	}
	public void setImgs(ArrayList<ProductImg> imgs) {
		this.imgs = imgs;
	}
	public String getModDate() {
		return ModDate;
	}
	public void setModDate(String modDate) {
		ModDate = modDate;
	}
	 
}
