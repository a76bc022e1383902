package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/** Stand-in for the Baidu map SDK's driving route overlay (see RouteOverlay). */
public class DrivingRouteOvelray extends RouteOverlay<DrivingRouteLine> {
	public DrivingRouteOvelray(BaiduMap map) {
		super(map);
	}
}
