/*
 * Volley request whose method, URL, headers, body and tag all come from a RequestBuilder. The raw
 * response is gunzipped when possible, otherwise read as plain text, and then logged. The
 * resulting string goes to the builder's ResponseListener. If the builder names a bean class, Gson
 * converts the string into it first. If that conversion throws, the listener receives the raw
 * string instead, so it must accept either type.
 */
package com.cyrotor.lib.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.requestbuilder.RequestBuilder;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cyrotor.lib.util.GZipUtil;
import com.cyrotor.lib.util.WLog;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.Map;

public class GsonRequest extends Request<String> {

	protected static final Gson mGson = new Gson();
	private final Response.Listener<String> mListener;
	private final RequestBuilder mRequestBuilder;

	private GsonRequest(final RequestBuilder requestBuilder,Response.Listener<String> listener) {
		// getUrl4Request already carries the query string for GET and DELETE.
		super(requestBuilder.getMethod(), requestBuilder.getUrl4Request(), requestBuilder.getErrorListener());
		setTag(requestBuilder.getTag());
		mRequestBuilder = requestBuilder;
		mListener = listener;
	}

	@SuppressWarnings("unused")
	public GsonRequest(final RequestBuilder requestBuilder) {
		this(requestBuilder, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				if (requestBuilder.getResponseListener() != null) {
					try {
						// A null bean class means the caller wants the raw response string.
						if (requestBuilder.getBean() == null) {
							requestBuilder.getResponseListener().response(response);
						} else {
							requestBuilder.getResponseListener().response(mGson.fromJson(response, requestBuilder.getBean()));
						}
					} catch (Exception e) {
						e.printStackTrace();
						requestBuilder.getResponseListener().response(response);
					}
				} else {
					WLog.p("requestListener == null");
				}
			}
		});
		// Debug logging asks the builder again for the method, URL, headers and params, so the
		// builder's getters must be safe to call more than once.
		if (WLog.debug()) {
			WLog.p("request Mehtod :" + requestBuilder.getMethod());
			WLog.p("request URL :" + requestBuilder.getUrl4Request());
			Map<String, String> headers = requestBuilder.getHeaders();
			if (headers != null && !headers.isEmpty()) {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					WLog.p("request headers: key:" + entry.getKey() + " value: " + entry.getValue());
				}
			}
			Map<String, Object> params = requestBuilder.getParams();
			if (params != null && !params.isEmpty()) {
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					WLog.p("request params: key:" + entry.getKey() + " value: " + entry.getValue());
				}
			}
		}
	}

	@Override
	public Map<String, String> getHeaders() {
		return mRequestBuilder.getHeaders();
	}

	@Override
	public String getBodyContentType() {
		return mRequestBuilder.getBodyContentType();
	}

	@Override
	public byte[] getBody() {
		// GET and DELETE already carry the params in the URL.
		Map<String, Object> params = mRequestBuilder.getParams();
		// Only POST and PUT get a body. Any other method, or null params, sends none.
		if (params == null || (getMethod() != Method.POST && getMethod() != Method.PUT)) {
			return null;
		}
		// The params map is serialized as a JSON object and encoded as UTF-8 bytes.
		return mGson.toJson(params).getBytes(Charset.forName("UTF-8"));
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// If decompression throws, for example on a non-gzip body, the bytes are decoded with
			// the platform default charset instead.
			parsed = GZipUtil.decompressGZip(response.data);
		} catch (Exception e) {
			parsed = new String(response.data);
		}
		WLog.p(parsed);
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
