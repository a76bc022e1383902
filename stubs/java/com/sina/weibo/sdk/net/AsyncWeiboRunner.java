package com.sina.weibo.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Sina Weibo SDK's request path (a share service, not to be had here). A post is
 * kept in posts() with its URL and parameters and answered on the main looper: with the status
 * created (created_at, the text and the picture url) when it carries a token, else with an error.
 */
public class AsyncWeiboRunner {
	private static final List<Map<String, String>> posts = new ArrayList<Map<String, String>>();

	/**
	 * httpMethod is ignored here; the SDK sends the request by the method named.
	 */
	public static void request(String url, Map<String, String> params, String httpMethod,
			final RequestListener listener) {
		final Map<String, String> post = new LinkedHashMap<String, String>(params);
		post.put("request", url);
		final boolean authorised = params.get("access_token") != null && !params.get("access_token").isEmpty();
		if (authorised) {
			posts.add(post);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!authorised) {
					listener.onWeiboException(new WeiboException(
							"{\"error\":\"invalid_access_token\",\"error_code\":21332,\"request\":\"" + post.get("request") + "\"}"));
					return;
				}
				Map<String, Object> status = new LinkedHashMap<String, Object>();
				status.put("created_at", String.valueOf(System.currentTimeMillis()));
				status.put("text", post.get("status"));
				status.put("original_pic", post.get("url") == null ? "" : post.get("url"));
				listener.onComplete(new Gson().toJson(status));
			}
		});
	}

	/** What was posted, oldest first. */
	public static List<Map<String, String>> posts() {
		return posts;
	}
}
