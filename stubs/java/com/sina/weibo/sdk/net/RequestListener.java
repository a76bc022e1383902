package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/** Stand-in for the Sina Weibo SDK's request listener (see AsyncWeiboRunner). */
public interface RequestListener {
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
