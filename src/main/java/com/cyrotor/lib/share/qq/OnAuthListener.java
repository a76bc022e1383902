/*
 * Callbacks reporting each outcome of a Tencent Weibo authorization attempt.
 */
package com.cyrotor.lib.share.qq;

public interface OnAuthListener {
	
	void onWeiBoNotInstalled();
	void onWeiboVersionMisMatch();
	void onAuthFail(int result,String err);
    void onAuthPassed(String name, WeiboToken token);
}
