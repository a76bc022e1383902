package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu route search's result base (see RoutePlanSearch). */
public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
