/*
 * Describes one photo by two path strings and an upload flag that starts false. It is
 * Serializable, and PhotoSerializable collects these to pass a list of photos as one value.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String path_absolute;
	private String path_file;
	private boolean upload;

	public String getPath_absolute() {
		return path_absolute;
	}

	public void setPath_absolute(String path_absolute) {
		this.path_absolute = path_absolute;
	}

	public String getPath_file() {
		return path_file;
	}

	public void setPath_file(String path_file) {
		this.path_file = path_file;
	}

	public boolean isUpload() {
		return upload;
	}

	public void setUpload(boolean upload) {
		this.upload = upload;
	}
}
