package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's marker image: the drawable resource it was made from. */
public class BitmapDescriptor {
	private int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}

	/**
	 * Only clears the id here; the SDK's recycle frees the bitmap.
	 */
	public void recycle() {
		resourceId = 0;
	}
}
