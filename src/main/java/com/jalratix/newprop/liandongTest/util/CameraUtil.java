/*
 * Makes intents to take a photo or pick one from the gallery. The camera file name is kept in
 * static state so getRealFilePath returns the file the latest camera intent was told to write.
 */
package com.jalratix.newprop.liandongTest.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Date;

public class CameraUtil {

    private static String cameraDir = Environment.getExternalStorageDirectory().getPath() + "/jalratix/Camera/";
    /**
     * The file the last camera intent writes to; getRealFilePath reads it.
     */
    private static String fileName = "";

    /**
     * 拍照，照片存到 getRealFilePath 所指文件
     */
    public static Intent getCameraIntent() {
        new File(cameraDir).mkdirs();
        // Each call replaces the name, so getRealFilePath must be read for the intent just
        // launched. Two calls in the same second produce the same file name.
        fileName = DateFormat.format("yyyy-MM-dd-kk-mm-ss", new Date()) + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraDir, fileName)));
        return intent;
    }

    /**
     * 从相册选一张图片
     */
    public static Intent getAlbumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    public static String getRealFilePath() {
        return cameraDir + fileName;
    }
}
