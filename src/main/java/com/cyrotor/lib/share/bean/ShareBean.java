package com.cyrotor.lib.share.bean;

import java.io.Serializable;

/**
 * What is shared: title, text, page, image (logo when there is none) and an optional position.
 */
public class ShareBean implements Serializable {
	/**
	 * Kept fixed so that stored or passed beans still deserialise. Changing it makes older
	 * serialised forms unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private String pageUrl;
	private String imgUrl;
	private String logoUrl;
	/**
	 * lat and lon stay 0.0 until they are set.
	 */
	private double lat;
	private double lon;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}
}
