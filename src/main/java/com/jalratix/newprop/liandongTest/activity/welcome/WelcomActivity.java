/*
 * Splash screen that starts two things at once: a request for the cover image, whose result
 * arrives in success, and a version check whose answer decides whether to continue at all. Once
 * the check allows it, check keeps the splash up until at least three seconds have passed since
 * onCreate. Then next routes to the guide, login or main screen and finishes this activity. The
 * cover's modification time is kept in AppPfr so that a changed image replaces the cached copy.
 */
package com.jalratix.newprop.liandongTest.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.MainActivity;
import com.jalratix.newprop.liandongTest.activity.login.LoginActivity;
import com.jalratix.newprop.liandongTest.bean.CoverImg;
import com.jalratix.newprop.liandongTest.bean.CoverImgBean;
import com.jalratix.newprop.liandongTest.interfaces.UpdateCallBack;
import com.jalratix.newprop.liandongTest.pref.AppPfr;
import com.jalratix.newprop.liandongTest.pref.CityPrf;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.CoverBul;
import com.jalratix.newprop.liandongTest.version.UpdateType;
import com.jalratix.newprop.liandongTest.version.VersionHelper;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class WelcomActivity extends BaseFragAct {
    private ImageView cover;
    private long mStartTime;
    private CoverBul coverBul;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        cover = (ImageView) findViewById(R.id.cover);
        // Resets the stored city count to zero on every launch of this screen.
        CityPrf.setCount4City(this, 0);
        coverBul = new CoverBul(this, this);
        request(coverBul);
        // Taken after the cover request is sent; check measures the minimum display time from this
        // moment.
        mStartTime = System.currentTimeMillis();
        new VersionHelper(this).check(new UpdateCallBack() {
            @Override
            public void callBack(UpdateType updateType) {
                switch (updateType) {
                    case UPDATE:
                        check();
                        break;
                    // A forced update ends here without routing anywhere; UPDATE and NONE both
                    // continue to check.
                    case UPDATE_FORCE:
                        finish();
                        break;
                    case NONE:
                        check();
                        break;

                }
            }
        });

    }

    private void check() {
        // Example: if the version check answers after 1200 ms, next is posted to a Handler on this
        // thread with the remaining 1800 ms; past 3000 ms, routing happens at once.
        long use_Time = (System.currentTimeMillis() - mStartTime);
        if (use_Time > 3000) {
            next();
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                        next();
                }
            }, 3000 - use_Time);
        }

    }

    private void next() {
        // The guider flag is tested before the session, so the guide is shown even to a signed-in
        // user while the flag is set.
        if (AppPfr.isGuider(this)) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            if (TextUtils.isEmpty(UserInfoPrf.getSession(this))) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }

        }
        finish();
    }

    @Override
    public void success(Object result) {
        super.success(result);
        if (result instanceof CoverImgBean) {
            CoverImgBean bean = (CoverImgBean) result;
            if(bean != null) {
                CoverImg coverImg = bean.getCoverImg();
                // A modification time newer than the stored one means the image changed: the new
                // time is stored and the disk-cached file for that URL is deleted, so the display
                // below downloads it again instead of showing the old copy.
                if (coverImg.getModDate() > AppPfr.getCoverModdate(this)) {
                    AppPfr.setCoverModdate(this, coverImg.getModDate());
                    UniversalImageLoadTool.deleteOnDiscCache(this,
                            coverImg.getLoadImgUrl());
                }
                UniversalImageLoadTool
                        .disPlay(bean.getCoverImg().getLoadImgUrl(), cover, 0,
                                new FadeInBitmapDisplayer(1000));
            }
        }
    }
}
