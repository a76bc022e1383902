/*
 * Takes a photo with the camera, previews it, and returns the photo's file path in the IMAGE_PATH
 * extra when the right button is pressed. On a creation while FROM is 0 the camera intent is
 * started. Its result comes back in onActivityResult, which reloads the path from CameraUtil and
 * displays it. A non-OK result cancels and closes the screen. onStart also displays whatever file
 * CameraUtil currently reports, so fileName is refreshed each time the screen becomes visible.
 */
package com.jalratix.newprop.liandongTest.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.util.CameraUtil;
import com.jalratix.newprop.liandongTest.widget.RotateImageViewAware;

public class SingleImageActivity extends BaseFragAct implements View.OnClickListener {
    public final static String IMAGE_PATH = "imagePath";
    /**
     * Request code matched in onActivityResult to recognise the camera result. Any other code with
     * an OK result cancels and finishes.
     */
    public final static int REQEST_CODE_CAMERA = 101;
    /**
     * 0 时打开相机，每次进入后递增。
     */
    public static int FROM = 0;
    private ImageButton back;
    private Button right;
    private ImageView image;
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singleimge);
        initView();

    }

    private void initView() {
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        right = (Button) findViewById(R.id.right);
        right.setText("完成");
        right.setOnClickListener(this);

        image = (ImageView) findViewById(R.id.image);
        // The camera opens only while the counter is still 0. Because of the increment after it,
        // later creations skip the camera and just show the file CameraUtil reports.
        if (FROM == 0) {
            startActivityForResult(CameraUtil.getCameraIntent(), REQEST_CODE_CAMERA);
        }
        FROM++;
    }

    @Override
    protected void onStart() {
        super.onStart();
       // Read again on each start, before display, so both the preview and the path returned by
       // the right button follow CameraUtil's current value.
       fileName = CameraUtil.getRealFilePath();


        UniversalImageLoadTool.disPlay("file://" + fileName, new RotateImageViewAware(image, fileName), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                Intent intent = new Intent();
               // Returns the path most recently read from CameraUtil, in onStart or after the
               // camera result.
               intent.putExtra(IMAGE_PATH, fileName);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.back:
                setResult(Activity.RESULT_CANCELED);
                finish();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including the user leaving the camera without a photo, cancels this
        // screen too.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQEST_CODE_CAMERA:
                    // The path is re-read from CameraUtil instead of using the returned data, so
                    // the photo is located only through CameraUtil.
                    fileName = CameraUtil.getRealFilePath();
                    UniversalImageLoadTool.disPlay("file://" + fileName, new RotateImageViewAware(image, fileName), 0);
                    break;
                default:
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    break;
            }

        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }
}
