/*
 * Loads the image whose location arrives in the PATH extra and shows it in a crop view after a
 * rotation correction. On save it hands the cropped bitmap to CropUtil and returns RESULT_OK. The
 * path is read in onCreate and the image is loaded in onStart, so the field is set before any
 * load. The loader configuration is checked just before each load. Finishing without a crop leaves
 * the result unset, so the caller sees Android's default canceled result.
 */
package com.jalratix.newprop.liandongTest.activity.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cyrotor.lib.imageload.CheckImageLoaderConfiguration;
import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.util.BitmapUtil;
import com.jalratix.newprop.liandongTest.util.CropUtil;
import com.jalratix.newprop.liandongTest.widget.cropImage.CropImageView;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class CropImageActivity extends BaseFragAct {
    /**
     * Intent extra key under which callers pass the image location that onStart hands to the
     * loader.
     */
    public static final String PATH = "PATH";
    private CropImageView cropImageView;
    private Button save;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropimage);
        cropImageView = (CropImageView) findViewById(R.id.cropImg);
        save = (Button) findViewById(R.id.save);
        path = getIntent().getStringExtra(PATH);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the view and its crop result are checked. If the crop result is null,
                // nothing is saved and no result is set, yet the activity still finishes below.
                if (cropImageView != null && cropImageView.getCropImage() != null) {
                    CropUtil.saveBitmap2Crop(cropImageView.getCropImage());
                    CropImageActivity.this.setResult(Activity.RESULT_OK);

                }
                CropImageActivity.this.finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        CheckImageLoaderConfiguration.checkImageLoaderConfiguration(this);
        // Runs on every onStart, so coming back to this screen loads the image again and calls
        // setDrawable again.
        UniversalImageLoadTool.loadImage(path, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // The bitmap goes through BitmapUtil.reviewPicRotate with its URI before being
                // wrapped as a drawable with this activity's resources. The values 200 and 200 are
                // passed to setDrawable as given.
                cropImageView.setDrawable(new BitmapDrawable(CropImageActivity.this.getResources(), BitmapUtil.reviewPicRotate(loadedImage, imageUri)),
                        200,
                        200);
            }
        });


    }
}
