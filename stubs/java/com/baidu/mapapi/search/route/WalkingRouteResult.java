package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu route search's walking answer; the app asks for none (see RoutePlanSearch). */
public class WalkingRouteResult extends SearchResult {
}
