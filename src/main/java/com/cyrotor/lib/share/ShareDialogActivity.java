/*
 * Shows a share chooser for the ShareBean passed in the "SHAREBEAN" extra, with four targets: Sina
 * Weibo, Tencent Weibo, WeChat chat and WeChat Moments. A Weibo tap first checks for a stored
 * token. With a token, it starts the subclass's share activity with a SHARE_TYPE extra and closes.
 * Without one, it starts authorization, and the listener stores the token it gets back. A WeChat
 * tap asks the subclass to load an image, and sendWx then builds and sends a webpage message with
 * that bitmap as its thumbnail. Every tap disables the buttons, and the failure paths enable them
 * again.
 */
package com.cyrotor.lib.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrotor.lib.share.bean.ShareBean;
import com.cyrotor.lib.share.qq.AuthHelper;
import com.cyrotor.lib.share.qq.OnAuthListener;
import com.cyrotor.lib.share.qq.WeiboToken;
import com.cyrotor.lib.share.util.AccessTokenKeeper;
import com.cyrotor.lib.share.util.ShareConstant;
import com.cyrotor.lib.share.util.ShareUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.weibo.sdk.android.api.util.Util;

public abstract class ShareDialogActivity extends Activity implements View.OnClickListener{
	/**
	 * Request code for the TAuth web-authorization activity; onActivityResult matches it to retry
	 * checkTWb.
	 */
	public static final int TAUTH = 100;
	private TextView btn_sina,btn_tencent,btn_wx,btn_wx_circle;
	
	private View blankView;
	private ShareBean mShareBean;
	private WeiboAuth mWeiboAuth;
    private Oauth2AccessToken mAccessToken;
    private SsoHandler mSsoHandler;
    private IWXAPI mIWXAPI;
	private SendMessageToWX.Req req;
	private WXMediaMessage msg;
	private String tAccessToken;
	
	/**
	 * Called by both WeChat buttons with the chosen image URL; sendWx is the protected counterpart
	 * that takes a bitmap and the same isCircle flag.
	 */
	protected abstract void getBitmap4Wx(String imgUrl,boolean isCircle);
	/**
	 * Activity launched for both Weibo targets; it receives SHARE_TYPE (0 for Sina, 1 for Tencent)
	 * and the SHAREBEAN extra.
	 */
	protected abstract Class<?> getShareActivity();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharedlg);
		initView();
	}
	private void initView() {
		blankView = findViewById(R.id.blankView);
		blankView.setOnClickListener(this);
		btn_sina = (TextView)findViewById(R.id.btn_sina);
		btn_sina.setOnClickListener(this);
		btn_tencent = (TextView)findViewById(R.id.btn_tencent);
		btn_tencent.setOnClickListener(this);
		btn_wx = (TextView)findViewById(R.id.btn_wx);
		btn_wx.setOnClickListener(this);
		btn_wx_circle = (TextView)findViewById(R.id.btn_wx_circle);
		btn_wx_circle.setOnClickListener(this);
		
		// Without a bean nothing can be shared, so a toast is shown and the dialog finishes.
		mShareBean = (ShareBean)getIntent().getSerializableExtra("SHAREBEAN");
		if (mShareBean == null) {
			Toast.makeText(this, "! ShareBean==null", Toast.LENGTH_SHORT).show();
			finish();
		}
		// The app key comes from ShareConstant preferences and is an empty string if it was never
		// saved.
		mWeiboAuth = new WeiboAuth(this, ShareConstant.getString(this, ShareConstant.APP_KEY_WB),"https://api.weibo.com/oauth2/default.html","email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // The cached Sina token read here is what checkWb tests for session validity.
        mAccessToken = AccessTokenKeeper.readAccessToken(this);
	}
	
	
	@Override
	public void onClick(View v) {
		// Disabling all four buttons keeps a second tap from starting a parallel flow; the failure
		// paths in sendWx and both auth listeners call setEnable(true).
		setEnable(false);
		int id = v.getId();
		if (id == R.id.blankView) {
			finish();
		} else if (id == R.id.btn_sina) {
			checkWb();
		} else if (id == R.id.btn_tencent) {
			checkTWb();
		} else if (id == R.id.btn_wx) {
			// TextUtils.isEmpty treats null and "" alike, so a bean without imgUrl falls back to
			// its logo URL.
			getBitmap4Wx(TextUtils.isEmpty(mShareBean.getImgUrl())?mShareBean.getLogoUrl():mShareBean.getImgUrl(),false);
		} else if (id == R.id.btn_wx_circle) {
			getBitmap4Wx(TextUtils.isEmpty(mShareBean.getImgUrl())?mShareBean.getLogoUrl():mShareBean.getImgUrl(),true);
		}
	}
	private void setEnable(boolean enable) {
		btn_sina.setEnabled(enable);
		btn_tencent.setEnabled(enable);
		btn_wx.setEnabled(enable);
		btn_wx_circle.setEnabled(enable);
	}
	/**
	 * 微博授权
	 */
	private void checkWb() {
        // After SSO succeeds, AuthListener.onComplete stores the new token and calls checkWb
        // again, so the second pass takes this branch and hands off.
        if (mAccessToken.isSessionValid()) {
        	Intent wbIntent = new Intent(this,getShareActivity());
			wbIntent.putExtra("SHARE_TYPE", 0);
			wbIntent.putExtra("SHAREBEAN", mShareBean);
			startActivity(wbIntent);
			finish();
        }else {
            // The handler is created once and kept because onActivityResult must forward SSO
            // results to this same instance.
            if (mSsoHandler == null) {
            	mSsoHandler = new SsoHandler(this, mWeiboAuth);
            }
            mSsoHandler.authorize(new AuthListener());
        }
	}
	/**
	 * 腾讯微博授权
	 */
	private void checkTWb() {
		// Reads the key that TOnAuthListener.onAuthPassed writes, so a token from an earlier
		// authorization skips straight to sharing.
		tAccessToken = Util.getSharePersistent(getApplicationContext(), "ACCESS_TOKEN");
		if (TextUtils.isEmpty(tAccessToken)) {
			// The app id defaults to 0 and the secret to "" when missing; the result arrives
			// through TOnAuthListener.
			AuthHelper.register(this, ShareConstant.getLong(this, ShareConstant.APP_ID_TECENT),
					ShareConstant.getString(this, ShareConstant.APP_SECRET_TECENT), new TOnAuthListener());
			AuthHelper.auth(this, "");
		}else {
			Intent tWbIntent = new Intent(this,getShareActivity());
			tWbIntent.putExtra("SHARE_TYPE", 1);
			tWbIntent.putExtra("SHAREBEAN", mShareBean);
			startActivity(tWbIntent);
			finish();
		}
	}

	
	protected void sendWx(Bitmap bitmap,boolean isCircle){
    	try {
    		if (mIWXAPI == null) {
    			mIWXAPI = WXAPIFactory.createWXAPI(this,ShareConstant.getString(this, ShareConstant.APP_ID_WX));
			}
    		req = new SendMessageToWX.Req();
			// isCircle true sends to the Moments timeline, false to a single chat session.
			req.scene = isCircle?SendMessageToWX.Req.WXSceneTimeline: SendMessageToWX.Req.WXSceneSession;//发送到朋友圈或微信好友

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = mShareBean.getPageUrl();
			msg = new WXMediaMessage(webpage);
			msg.title = mShareBean.getTitle();
			msg.description = mShareBean.getContent();
			msg.thumbData = ShareUtil.bmpToByteArray(bitmap,true); 
			
			req.message = msg;
			// The transaction id is "webpage" followed by the current millisecond count, for
			// example "webpage12345".
			req.transaction = buildTransaction("webpage");
			
    		// The dialog closes only after sendReq returns; any exception while building or
    		// sending re-enables the buttons and shows a retry toast instead.
    		mIWXAPI.sendReq(req);
    		finish();
		} catch (Exception e) {
			e.printStackTrace();
			setEnable(true);
			Toast.makeText(this, "出错了，请重试", Toast.LENGTH_SHORT).show();
		}
    
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// TAUTH with RESULT_OK means the web flow finished, so checkTWb re-reads the stored token;
		// resultCode 200 is treated as cancellation.
		if(resultCode == RESULT_OK && requestCode==TAUTH) {//腾讯微博授权成功
			checkTWb();
		}else if (resultCode == 200) {
			Toast.makeText(this, "取消授权", Toast.LENGTH_SHORT).show();
			finish();
		}
		// Every result is forwarded regardless of the branches above, so Sina SSO can finish.
		if (mSsoHandler!=null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	private String buildTransaction(final String type) {
		// A null type yields only the millisecond count as the id.
		return (type == null) ? String.valueOf(System.currentTimeMillis()): (type + System.currentTimeMillis());
	}
	
/**
 * Receives the Sina SSO outcome and either completes the share through checkWb or reports failure
 * and unlocks the buttons.
 */
class AuthListener implements WeiboAuthListener {
		
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// Only a valid token is persisted; otherwise the toast adds the returned code when
			// there is one.
			if (mAccessToken.isSessionValid()) {
				AccessTokenKeeper.writeAccessToken(ShareDialogActivity.this,mAccessToken);
				checkWb();
			} else {
				String code = values.getString("code");
				String message = "失败";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(ShareDialogActivity.this, message, Toast.LENGTH_LONG).show();
				setEnable(true);
			}
		}

		@Override
		public void onCancel() {
			finish();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			finish();
			Toast.makeText(ShareDialogActivity.this,"授权出错了", Toast.LENGTH_LONG).show();
		}
	}

/**
 * Handles Tencent Weibo authorization outcomes. A missing client or a version mismatch falls back
 * to the TAuth web activity under request code TAUTH. A failure only unlocks the buttons, and a
 * pass stores the token fields under the keys checkTWb reads.
 */
public class TOnAuthListener implements OnAuthListener{

	@Override
	public void onWeiBoNotInstalled() {
		setEnable(true);
		AuthHelper.unregister(ShareDialogActivity.this);
		startActivityForResult(new Intent(ShareDialogActivity.this,TAuth.class), TAUTH);
	}

	@Override
	public void onWeiboVersionMisMatch() {
		setEnable(true);
		AuthHelper.unregister(ShareDialogActivity.this);
		startActivityForResult(new Intent(ShareDialogActivity.this,TAuth.class), TAUTH);
	}

	@Override
	public void onAuthFail(int result, String err) {
		setEnable(true);
		AuthHelper.unregister(ShareDialogActivity.this);
	}

	@Override
	public void onAuthPassed(String name, WeiboToken token) {
		Util.saveSharePersistent(ShareDialogActivity.this , "ACCESS_TOKEN" ,token.accessToken);
		Util.saveSharePersistent(ShareDialogActivity.this , "EXPIRES_IN"   ,String.valueOf(token.expiresIn));
		Util.saveSharePersistent(ShareDialogActivity.this , "OPEN_ID"      ,token.openID);
		Util.saveSharePersistent(ShareDialogActivity.this , "REFRESH_TOKEN"     ,"");
		Util.saveSharePersistent(ShareDialogActivity.this , "CLIENT_ID"              ,String.valueOf(ShareConstant.getLong(ShareDialogActivity.this, ShareConstant.APP_ID_TECENT)));
		// Authorization time is stored in seconds, as milliseconds divided by 1000.
		Util.saveSharePersistent(ShareDialogActivity.this , "AUTHORIZETIME"    ,String.valueOf(System.currentTimeMillis()/1000l));
		AuthHelper.unregister(ShareDialogActivity.this);
	}}

}
