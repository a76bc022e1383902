package com.cyrotor.lib.share.wb.api;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a Weibo status, with an optional picture url and position.
 */
public class StatusesAPI {
	private static final String API_SERVER = "https://api.weibo.com/2/statuses";
	private Oauth2AccessToken mAccessToken;

	public StatusesAPI(Oauth2AccessToken accessToken) {
		mAccessToken = accessToken;
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		// The request runs asynchronously. The result or the error arrives through listener.
		AsyncWeiboRunner.request(API_SERVER + "/update.json", params(content, lat, lon), "POST", listener);
	}

	public void uploadUrlText(String status, String imageUrl, String pic_id, String lat, String lon,
			RequestListener listener) {
		Map<String, String> params = params(status, lat, lon);
		// url is always put, even when null. pic_id is added only when it is given.
		params.put("url", imageUrl);
		if (pic_id != null) {
			params.put("pic_id", pic_id);
		}
		AsyncWeiboRunner.request(API_SERVER + "/upload_url_text.json", params, "POST", listener);
	}

	/**
	 * Every request carries the token as access_token. The position goes out as "lat" and "long",
	 * and null values are put as they are.
	 */
	private Map<String, String> params(String status, String lat, String lon) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", mAccessToken.getToken());
		params.put("status", status);
		params.put("lat", lat);
		params.put("long", lon);
		return params;
	}
}
