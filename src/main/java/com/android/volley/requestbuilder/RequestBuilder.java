/*
 * Abstract description of one HTTP request for Volley: subclasses supply the method, base URL,
 * parameters, target bean class, body content type and headers, and this base turns them into the
 * final request URL, a tag and an error listener. Errors and results both go to the single
 * ResponseListener given at construction, which callers such as GsonRequest read back through
 * getResponseListener().
 */
package com.android.volley.requestbuilder;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

public abstract class RequestBuilder {
	protected Context mContext;
	protected ResponseListener mResponseListener;

	public RequestBuilder(Context context, ResponseListener listener) {
		mContext = context;
		mResponseListener = listener;
	}

	public ResponseListener getResponseListener() {
		return mResponseListener;
	}

	public Object getTag() {
		// The tag is the Context's class name, so every request built from the same kind of screen
		// shares one tag, which Volley's RequestQueue.cancelAll(tag) can match.
		return mContext.getClass().getName();
	}

	public Response.ErrorListener getErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// With no listener the error is only logged, so callers get no callback.
				if (mResponseListener != null) {
					mResponseListener.responseError(error);
				} else {
					Log.e("RequestBuilder", "requestListener == null");
					Log.e("RequestBuilder", error.getMessage(), error);
				}
			}
		};
	}

	public abstract int getMethod();

	public abstract String getUrl();

	public abstract Map<String, Object> getParams();

	public abstract Class<?> getBean();

	public abstract String getBodyContentType();

	public abstract Map<String, String> getHeaders();

	public String getUrl4Request() {
		int method = getMethod();
		StringBuilder url = new StringBuilder();
		url.append(getUrl());
		switch (method) {
		case Request.Method.DELETE:
		case Request.Method.GET:
			Map<String, Object> params = getParams();
			if (params != null && params.size() > 0) {
				url.append("?");
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					url.append(entry.getKey());
					url.append('=');
					url.append(Uri.encode(entry.getValue().toString()));
					url.append('&');
				}
				// Each pair appends a trailing '&', so the last one is removed here.
				if (url.toString().endsWith("&")) {
					url.deleteCharAt(url.length() - 1);
				}
			}
			break;

		default:
			break;
		}
		return url.toString();

	}

	public interface ResponseListener {
		public void responseError(VolleyError error);

		public void response(Object response);
	}
}
