package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat SDK's entry (a share service, not to be had here). sendReq keeps each
 * request that names a page, for the app id given, in sent() and answers true.
 */
public class WXAPIFactory {
	private static final List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();

	public static IWXAPI createWXAPI(Context context, final String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				if (TextUtils.isEmpty(appId) || req.message == null || req.message.mediaObject == null) {
					return false;
				}
				sent.add(req);
				return true;
			}
		};
	}

	/** The requests sent, oldest first. */
	public static List<SendMessageToWX.Req> sent() {
		return sent;
	}
}
