package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's API (a share service, not to be had here; see WXAPIFactory). */
public interface IWXAPI {
	boolean sendReq(SendMessageToWX.Req req);
}
