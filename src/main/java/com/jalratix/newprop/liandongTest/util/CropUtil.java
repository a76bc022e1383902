/*
 * Writes a Bitmap as a full-quality JPEG into a Crop folder on external storage, names it from the
 * current time, and remembers that name in a shared static builder. getRealFilePath reads the same
 * builder, so it returns the path from the latest save attempt that passed the storage check. Call
 * it only after saveBitmap2Crop.
 */
package com.jalratix.newprop.liandongTest.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropUtil {

    /**
     * Computed once when the class loads; getSDCardPath supplies the trailing slash that this
     * concatenation relies on.
     */
    private static String cropDir = getSDCardPath()+"jalratix/Crop/";
    private static StringBuilder fileName = new StringBuilder();

    public static boolean saveBitmap2Crop(Bitmap bitmap){
        boolean saveFlag = false;
        // Returns false before fileName is touched when external storage is not mounted, so the
        // previous path stays readable through getRealFilePath.
        if (!sdCardIsExit()) return saveFlag;
        // The builder is emptied first so each new name does not append to the last one.
        resetStringBuilder();
        // Names carry a 24-hour time down to the millisecond.
        fileName.append(getCurrentTime());
        fileName.append(".jpg");

        creatDir(cropDir);
        File file = new File(cropDir,fileName.toString());
        try {
            OutputStream os = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            } finally {
                os.close();
            }
            saveFlag =  true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return saveFlag;
    }

    public static String getRealFilePath(){
        return cropDir+fileName.toString();
    }

    private static CharSequence getCurrentTime() {
        long now = System.currentTimeMillis();
        // The millisecond remainder is zero-padded to three digits, e.g. now % 1000 = 7 gives the
        // suffix -007.
        return DateFormat.format("yyyy-MM-dd-HH-mm-ss", now) + String.format("-%03d", now % 1000);
    }

    private static void resetStringBuilder(){
        if ( fileName.length() > 0 ){
            fileName.delete(0,fileName.length());
        }
    }

    private static String creatDir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirPath;
    }

    private static boolean sdCardIsExit() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private static String getSDCardPath() {
        if (sdCardIsExit())
            return Environment.getExternalStorageDirectory().toString() + "/";
        return null;
    }
}
