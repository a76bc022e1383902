package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

/**
 * Stand-in for the Baidu map SDK's route overlay helper: puts a start and a terminal marker of the
 * route on the map and centres the map between them.
 */
public abstract class RouteOverlay<T extends RouteLine> implements BaiduMap.OnMarkerClickListener {
	private final BaiduMap map;
	private T route;

	protected RouteOverlay(BaiduMap map) {
		this.map = map;
	}

	public void setData(T route) {
		this.route = route;
	}

	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	public void addToMap() {
		if (route != null) {
			map.addOverlay(new MarkerOptions().position(route.getStarting()).icon(getStartMarker()));
			map.addOverlay(new MarkerOptions().position(route.getTerminal()).icon(getTerminalMarker()));
		}
	}

	public void zoomToSpan() {
		if (route != null) {
			LatLng centre = new LatLng((route.getStarting().latitude + route.getTerminal().latitude) / 2,
					(route.getStarting().longitude + route.getTerminal().longitude) / 2);
			// Zoom is fixed at 12 here; the SDK's zoomToSpan fits the whole route.
			map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(centre, 12f));
		}
	}

	@Override
	public boolean onMarkerClick(MarkerOptions marker) {
		return false;
	}
}
