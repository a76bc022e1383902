package com.sina.weibo.sdk.exception;

/** Stand-in for the Sina Weibo SDK's error; its message is the service's error body. */
public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}
