package com.tencent.weibo.sdk.android.model;

/** Stand-in for the Tencent Weibo SDK's account: its access token (see WeiboAPI). */
public class AccountModel {
	private final String accessToken;

	public AccountModel(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
