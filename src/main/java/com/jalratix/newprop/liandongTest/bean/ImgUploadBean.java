/*
 * BaseBean subclass whose Data field carries one ImgUpload object, null until set.
 */
package com.jalratix.newprop.liandongTest.bean;

public class ImgUploadBean extends BaseBean{
	private ImgUpload Data;

	public ImgUpload getData() {
		return Data;
	}

	public void setData(ImgUpload data) {
		Data = data;
	}
	
}
