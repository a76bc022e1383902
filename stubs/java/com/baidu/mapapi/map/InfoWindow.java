package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's info window: a view shown at a position (see BaiduMap). */
public class InfoWindow {
	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	private final View view;
	private final LatLng position;

	/**
	 * The click listener is ignored here; the SDK's window calls it when tapped.
	 */
	public InfoWindow(View view, LatLng position, OnInfoWindowClickListener listener) {
		this.view = view;
		this.position = position;
	}

	public View getView() {
		return view;
	}

	public LatLng getPosition() {
		return position;
	}
}
