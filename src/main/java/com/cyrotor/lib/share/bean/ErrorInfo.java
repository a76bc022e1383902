package com.cyrotor.lib.share.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The error body of a Weibo request: {"error":..,"error_code":..,"request":..}.
 */
public class ErrorInfo {
	public String error;
	public String error_code;
	public String request;

	public static ErrorInfo parse(String jsonString) {
		ErrorInfo info = new ErrorInfo();
		try {
			JSONObject json = new JSONObject(jsonString);
			// optString gives "" for a missing key rather than null.
			info.error = json.optString("error");
			info.error_code = json.optString("error_code");
			info.request = json.optString("request");
		} catch (JSONException e) {
			// A body that is not JSON is kept whole in error, with error_code and request left
			// null.
			info.error = jsonString;
		}
		return info;
	}

	@Override
	public String toString() {
		return "error: " + error + ", error_code: " + error_code + ", request: " + request;
	}
}
