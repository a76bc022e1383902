/*
 * One extra image of an activity, linked to its Act by ActId and held in Act's ActImgs list. All
 * fields, ModDate included, are strings filled by name from JSON, so renaming a field changes
 * which key is read.
 */
package com.jalratix.newprop.liandongTest.bean;

/**
 * 活动更多图片
 */
public class ActImg {
	// ----------------图片
	private String ImgId;
	private String ActId;
	private String ImgName;// 图片文件名称
	private String ImgTitle;// 图片标题
	private String ImgUrl;// 图片路径
	private String ModDate;

	public ActImg() {
		super();
	}

	public String getImgId() {
		return ImgId;
	}

	public void setImgId(String imgId) {
		ImgId = imgId;
	}

	public String getActId() {
		return ActId;
	}

	public void setActId(String actId) {
		ActId = actId;
	}

	public String getImgName() {
		return ImgName;
	}

	public void setImgName(String imgName) {
		ImgName = imgName;
	}

	public String getImgTitle() {
		return ImgTitle;
	}

	public void setImgTitle(String imgTitle) {
		ImgTitle = imgTitle;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getModDate() {
		return ModDate;
	}

	public void setModDate(String modDate) {
		ModDate = modDate;
	}

}
