package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu route search's route: from a start to a terminal position (see RoutePlanSearch). */
public class RouteLine {
	private final LatLng starting;
	private final LatLng terminal;

	public RouteLine(LatLng starting, LatLng terminal) {
		this.starting = starting;
		this.terminal = terminal;
	}

	public LatLng getStarting() {
		return starting;
	}

	public LatLng getTerminal() {
		return terminal;
	}
}
