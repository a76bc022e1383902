/*
 * Holds one news item (资讯) tied to an estate, with its title, type, content, share address, online
 * flag, image list and a nested InfoData of counters. Gson annotations rename two fields when the
 * object is read or written, and the rest are plain fields. The getters and setters store and
 * return values as given, and lists and InfoData are passed by reference.
 */
package com.jalratix.newprop.liandongTest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Info {
	 private String InfoId;//资讯ID
	 private String EstId;//楼盘ID
	 private String InfoTitle;//资讯标题
	 private String InfoType;//资讯类型
	 private String ModDate;//更新时间
	 private String EstName;//楼盘名
	 /**
	  * The JSON key IconUrl fills this field, so getEstUrl and setEstUrl work on the value sent as
	  * IconUrl.
	  */
	 @SerializedName("IconUrl")
	 private String EstUrl;
	 private String PublicId;
	 private String InfoContent;//资讯内容
	 /**
	  * A primitive boolean, so it reads false when it is never set or missing from the parsed
	  * data.
	  */
	 private boolean IsOnline;//是否上线
	 private String ShareUrl;//分享地址
	 private InfoData InfoData;
	 /**
	  * Read from the InfoImgs key into ProductImg entries; getImgs and setImgs hand out and store
	  * the same list reference, without copying.
	  */
	 @SerializedName("InfoImgs")
	 private ArrayList<ProductImg> imgs;
	 public String getShareUrl() {
		return ShareUrl;
	}
	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}
	public InfoData getInfoData() {
		return InfoData;
	}
	public void setInfoData(InfoData infoData) {
		InfoData = infoData;
	}
	public String getModDate() {
		return ModDate;
	}
	public void setModDate(String modDate) {
		ModDate = modDate;
	}
	public String getInfoId() {
		return InfoId;
	}
	public void setInfoId(String infoId) {
		InfoId = infoId;
	}
	public String getEstId() {
		return EstId;
	}
	public void setEstId(String estId) {
		EstId = estId;
	}
	public String getInfoTitle() {
		return InfoTitle;
	}
	public void setInfoTitle(String infoTitle) {
		InfoTitle = infoTitle;
	}
	public String getInfoType() {
		return InfoType;
	}
	public void setInfoType(String infoType) {
		InfoType = infoType;
	}
	public String getEstName() {
		return EstName;
	}
	public void setEstName(String estName) {
		EstName = estName;
	}
	public String getEstUrl() {
		return EstUrl;
	}
	public void setEstUrl(String estUrl) {
		EstUrl = estUrl;
	}
	public String getInfoContent() {
		return InfoContent;
	}
	public void setInfoContent(String infoContent) {
		InfoContent = infoContent;
	}
	public ArrayList<ProductImg> getImgs() {
		return imgs;
	}
	public void setImgs(ArrayList<ProductImg> imgs) {
		this.imgs = imgs;
	}
	public String getPublicId() {
		return PublicId;
	}
	public void setPublicId(String publicId) {
		PublicId = publicId;
	}
	/**
	 * The accessor keeps the field's Is prefix, which gives the name isIsOnline.
	 */
	public boolean isIsOnline() {
		return IsOnline;
	}
	public void setIsOnline(boolean isOnline) {
		IsOnline = isOnline;
	}
	/**
	 * A non-static inner class holding three int counters; each reads 0 until set, and the setters
	 * accept any value, negatives included.
	 */
	public class InfoData{
		 private int VisitCnt;//浏览量
		 private int AttitudesCnt;//点赞数
		 private int RepostCnt;//转发量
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
	 
}
