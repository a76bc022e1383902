package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent Weibo SDK's posting (a share service, not to be had here). A post with a
 * token is kept in posts() (content, position, picture url) and answered as a success on the main
 * looper; one without a token is answered as expired.
 */
public class WeiboAPI {
	private static final List<Map<String, String>> posts = new ArrayList<Map<String, String>>();
	private final AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	public void addWeibo(Context context, String content, String format, double longitude, double latitude,
			int syncflag, int compatibleflag, HttpCallback callback, Class<?> targetClass, int resultType) {
		addPicUrl(context, content, format, longitude, latitude, "", syncflag, compatibleflag, callback,
				targetClass, resultType);
	}

	public void addPicUrl(Context context, String content, String format, double longitude, double latitude,
			String picUrl, int syncflag, int compatibleflag, final HttpCallback callback, Class<?> targetClass,
			int resultType) {
		final ModelResult result;
		if (TextUtils.isEmpty(account.getAccessToken())) {
			result = new ModelResult(false, true, "授权已过期，请重新授权");
		} else {
			Map<String, String> post = new LinkedHashMap<String, String>();
			post.put("content", content);
			post.put("longitude", String.valueOf(longitude));
			post.put("latitude", String.valueOf(latitude));
			post.put("pic_url", picUrl);
			posts.add(post);
			result = new ModelResult(true, false, "");
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result);
			}
		});
	}

	/** What was posted, oldest first. */
	public static List<Map<String, String>> posts() {
		return posts;
	}
}
