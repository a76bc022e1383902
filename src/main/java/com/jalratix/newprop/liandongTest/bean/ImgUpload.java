/*
 * Holds the details of one uploaded image: its name, title, event name and its width, height and
 * size, all kept as strings. The getters and setters only read and write these fields, with no
 * checks or conversion.
 */
package com.jalratix.newprop.liandongTest.bean;

public class ImgUpload {
	 private String ImgName;
	 private String ImgTitle;
	 /**
	  * Width, Height and Size are strings, so any numeric use needs parsing by the caller, and an
	  * unset value stays null.
	  */
	 private String Width;
	 private String Height;
	 private String EventName;
	 private String Size;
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
	public String getWidth() {
		return Width;
	}
	public void setWidth(String width) {
		Width = width;
	}
	public String getHeight() {
		return Height;
	}
	public void setHeight(String height) {
		Height = height;
	}
	public String getEventName() {
		return EventName;
	}
	public void setEventName(String eventName) {
		EventName = eventName;
	}
	public String getSize() {
		return Size;
	}
	public void setSize(String size) {
		Size = size;
	}
	
}
