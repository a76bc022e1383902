/*
 * Abstract screen for composing a post to one of two microblog services. The launching intent
 * supplies a ShareBean and a SHARE_TYPE, and the text box is prefilled from them. The user can
 * edit the text, drop the image, or attach a location. Location comes from the subclass through
 * locationEnable, which must later call locationfinish. The image is loaded through loadImg.
 * Sending dispatches by type to the Sina StatusesAPI or the Tencent WeiboAPI. Results are shown as
 * toasts, and the activity finishes on success.
 */
package com.cyrotor.lib.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrotor.lib.share.bean.ErrorInfo;
import com.cyrotor.lib.share.bean.ShareBean;
import com.cyrotor.lib.share.util.AccessTokenKeeper;
import com.cyrotor.lib.share.wb.api.StatusesAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public abstract class ShareActivity extends Activity implements View.OnClickListener {
    /**
     * Intent extra key for the target service: 0 is Sina and 1 is Tencent, with 0 used when the
     * extra is absent.
     */
    public static final String SHARE_TYPE = "SHARE_TYPE";
    private ImageButton back;
    private ImageButton delete;
    private EditText edit;
    private ImageView img;
    private FrameLayout imgLay;
    private ImageView loc;
    private Oauth2AccessToken mAccessToken;
    private ShareBean mShareBean;
    private StatusesAPI mStatusesAPI;
    private ProgressBar progress;
    private Button right;
    private String tAccessToken;
    private TextView tip;
    private TextView topTitle;
    private int type;
    private WeiboAPI weiboAPI;
    /**
     * Sina callback. Success is detected only by the response starting with {"created_at". Any
     * other non-empty response toasts a retry message, and an empty one shows nothing.
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            if (!TextUtils.isEmpty(response)) {
                if (response.startsWith("{\"created_at\"")) {
                    Toast.makeText(ShareActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    ShareActivity.this.finish();
                    return;
                }
                Toast.makeText(ShareActivity.this, "发送失败,请重试", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            Toast.makeText(ShareActivity.this, info.toString(), Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Tencent callback. A null result is ignored. An expired token and other failures both toast
     * the service's error message, and only success closes the screen.
     */
    private HttpCallback mHttpCallback = new HttpCallback() {
        @Override
        public void onResult(Object object) {
            if (object != null) {
                ModelResult result = (ModelResult) object;
                if (result.isExpires()) {
                    Toast.makeText(ShareActivity.this, result.getError_message(), Toast.LENGTH_SHORT).show();
                } else if (result.isSuccess()) {
                    Toast.makeText(ShareActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    ShareActivity.this.finish();
                } else {
                    Toast.makeText(ShareActivity.this, ((ModelResult) object).getError_message(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initView();
    }

    private void initView() {
        this.back = (ImageButton) findViewById(R.id.back);
        this.back.setOnClickListener(this);
        this.topTitle = (TextView) findViewById(R.id.topTitle);
        this.right = (Button) findViewById(R.id.right);
        this.right.setOnClickListener(this);
        this.loc = (ImageView) findViewById(R.id.loc);
        this.loc.setOnClickListener(this);
        this.progress = (ProgressBar) findViewById(R.id.progress);
        this.imgLay = (FrameLayout) findViewById(R.id.imgLay);
        this.img = (ImageView) findViewById(R.id.img);
        this.delete = (ImageButton) findViewById(R.id.delete);
        this.delete.setOnClickListener(this);
        this.edit = (EditText) findViewById(R.id.edit);
        this.tip = (TextView) findViewById(R.id.tip);
        this.edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left out of 140, counted on trimmed text. It can go
                // negative: 150 characters show -10. Nothing here blocks sending.
                int tipSize = 140 - ShareActivity.this.edit.getText().toString().trim().length();
                ShareActivity.this.tip.setText(String.valueOf(tipSize));
            }
        });
        // The ShareBean extra is required. Without it the screen closes immediately.
        this.mShareBean = (ShareBean) getIntent().getSerializableExtra("SHAREBEAN");
        if (this.mShareBean == null) {
            Toast.makeText(this, "! ShareBean==null", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        this.type = getIntent().getIntExtra(SHARE_TYPE, 0);
        StringBuilder sb = new StringBuilder(25);
        // Any type other than 0 or 1 leaves the title empty, and send then does nothing.
        switch (this.type) {
            case 0:
                sb.append("分享到新浪微博");
                break;
            case 1:
                sb.append("分享到腾讯微博");
                break;
        }
        this.topTitle.setText(sb.toString());
        // Content and page URL are joined with no separator.
        this.edit.setText(this.mShareBean.getContent() + this.mShareBean.getPageUrl());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs every time the screen becomes visible, so the image is reloaded through
        // loadImg each time. After delete() empties the URL, the image stays hidden.
        if (TextUtils.isEmpty(this.mShareBean.getImgUrl())) {
            this.imgLay.setVisibility(View.GONE);
            return;
        }
        this.imgLay.setVisibility(View.VISIBLE);
        loadImg(this.img, this.mShareBean.getImgUrl());
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before any click action.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.edit.getWindowToken(), 0);
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.right) {
            send();
        } else if (id == R.id.loc) {
            getLocation();
        } else if (id == R.id.delete) {
            delete();
        }
    }

    private void send() {
        StringBuilder str = new StringBuilder();
        str.append(this.edit.getText().toString().trim());
        // Whitespace-only text counts as empty and is not sent.
        if (TextUtils.isEmpty(str.toString())) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (this.type) {
            case 0:
                // The stored token is read fresh on every send, so a new login takes effect
                // without restarting the screen.
                this.mAccessToken = AccessTokenKeeper.readAccessToken(this);
                this.mStatusesAPI = new StatusesAPI(this.mAccessToken);
                // Without an image URL a text-only status is posted. Otherwise the image URL goes
                // with the text. The coordinates are sent as strings even when they are 0.
                if (TextUtils.isEmpty(this.mShareBean.getImgUrl())) {
                    this.mStatusesAPI.update(str.toString(), String.valueOf(this.mShareBean.getLat()), String.valueOf(this.mShareBean.getLon()), this.mListener);
                    return;
                } else {
                    this.mStatusesAPI.uploadUrlText(str.toString(), this.mShareBean.getImgUrl(), null, String.valueOf(this.mShareBean.getLat()), String.valueOf(this.mShareBean.getLon()), this.mListener);
                    return;
                }
            case 1:
                this.tAccessToken = Util.getSharePersistent(getApplicationContext(), "ACCESS_TOKEN");
                AccountModel account = new AccountModel(this.tAccessToken);
                this.weiboAPI = new WeiboAPI(account);
                double longitude = 0.0d;
                double latitude = 0.0d;
                // Coordinates are sent only if both are non-zero. For example, lat 31.2 with lon 0
                // sends 0 and 0.
                if (!(this.mShareBean.getLat() == 0.0d || this.mShareBean.getLon() == 0.0d)) {
                    longitude = this.mShareBean.getLon();
                    latitude = this.mShareBean.getLat();
                }
                if (TextUtils.isEmpty(this.mShareBean.getImgUrl())) {
                    this.weiboAPI.addWeibo(this, str.toString(), "json", longitude, latitude, 0, 0, this.mHttpCallback, null, 4);
                    return;
                } else {
                    this.weiboAPI.addPicUrl(this, str.toString(), "json", longitude, latitude, this.mShareBean.getImgUrl(), 0, 0, this.mHttpCallback, null, 4);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Swaps the location icon for a spinner until the subclass reports back through
     * locationfinish.
     */
    private void getLocation() {
        this.loc.setVisibility(View.GONE);
        this.progress.setVisibility(View.VISIBLE);
        locationEnable();
    }

    /**
     * Must be called by the subclass after locationEnable to restore the icon. On failure the
     * previously stored coordinates are kept, and only the icon changes to off.
     */
    protected void locationfinish(double latitude, double longitude, boolean status) {
        this.loc.setVisibility(View.VISIBLE);
        this.progress.setVisibility(View.GONE);
        if (status) {
            this.mShareBean.setLat(latitude);
            this.mShareBean.setLon(longitude);
            this.loc.setImageResource(R.drawable.ic_location_on);
            return;
        }
        Toast.makeText(this, "定位失败，请重试", Toast.LENGTH_SHORT).show();
        this.loc.setImageResource(R.drawable.ic_location_off);
    }

    /**
     * Setting an empty URL makes both onStart and send treat the post as having no image.
     */
    private void delete() {
        this.imgLay.setVisibility(View.GONE);
        this.mShareBean.setImgUrl("");
    }

    protected abstract void loadImg(ImageView imageView, String str);

    protected abstract void locationEnable();
}
