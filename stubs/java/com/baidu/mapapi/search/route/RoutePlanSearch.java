package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu route search (a map server, not to be had here). A search answers its
 * listener on the main looper with one route line from the plan's from-node to its to-node, or with
 * RESULT_NOT_FOUND when a node or its position is missing (and, for transit, when no city is named).
 */
public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = new DrivingRouteResult();
		if (found(option.from, option.to)) {
			result.getRouteLines().add(new DrivingRouteLine(option.from.getLocation(), option.to.getLocation()));
		} else {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		final TransitRouteResult result = new TransitRouteResult();
		if (found(option.from, option.to) && option.city != null) {
			result.getRouteLines().add(new TransitRouteLine(option.from.getLocation(), option.to.getLocation()));
		} else {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetTransitRouteResult(result);
				}
			}
		});
		return true;
	}

	private static boolean found(PlanNode from, PlanNode to) {
		return from != null && to != null && from.getLocation() != null && to.getLocation() != null;
	}

	public void destroy() {
		listener = null;
	}
}
