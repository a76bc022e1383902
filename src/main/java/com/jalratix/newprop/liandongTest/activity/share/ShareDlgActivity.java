/*
 * Extends the library share dialog. It names ShareEdtiActivity as the edit screen and fetches the
 * bitmap for getBitmap4Wx with the image loader. The loader configuration is checked in onStart.
 * In every outcome except cancellation, sendWx is called with either the loaded bitmap or the
 * bundled default drawable.
 */
package com.jalratix.newprop.liandongTest.activity.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.cyrotor.lib.imageload.CheckImageLoaderConfiguration;
import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.cyrotor.lib.share.ShareDialogActivity;
import com.jalratix.newprop.liandongTest.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class ShareDlgActivity extends ShareDialogActivity {
    @Override
    protected Class<?> getShareActivity() {
        return ShareEdtiActivity.class;
    }

    @Override
    protected void onStart() {
        super.onStart();
        CheckImageLoaderConfiguration.checkImageLoaderConfiguration(this);
    }

    @Override
    protected void getBitmap4Wx(String imgUrl, final boolean isScene) {
        // The image is requested at 150 by 150, and isScene is passed unchanged to sendWx on every
        // path.
        UniversalImageLoadTool.loadImage(imgUrl, new ImageSize(150, 150), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // On failure the bundled default image is decoded, so the share still goes ahead.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_estrep_def);
                sendWx(bitmap, isScene);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // A load that completes with a null bitmap falls back to the same default image.
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_estrep_def);
                    sendWx(bitmap, isScene);
                } else {
                    sendWx(bitmap, isScene);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

    }
}
