package com.jalratix.newprop.liandongTest.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;

public class CropUtil {

    /**
     * Set once when the class loads; if storage is not mounted then, getSDCardPath gives null and
     * this becomes "nullcentanet/Crop/".
     */
    private static String cropDir = getSDCardPath()+"jalratix/Crop/";
    /**
     * The shared builder holds the name of the last saved file, which getRealFilePath reads;
     * concurrent saves would mix it up.
     */
    private static StringBuilder fileName = new StringBuilder();

    public static boolean saveBitmap2Crop(Bitmap bitmap){
        boolean saveFlag = false;
        // Returns false without touching the file name, so getRealFilePath still points at the
        // previous save.
        if (!sdCardIsExit()) return saveFlag;
        resetStringBuilder();
        // Names have one-second resolution with a 12-hour "hh", so two saves in the same second,
        // or twelve hours apart, write to the same file.
        fileName.append(getCurrentTime());
        fileName.append(".jpg");

        creatDir(cropDir);
        File file = new File(cropDir,fileName.toString());
        try {
            // The stream is never closed here.
            OutputStream os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            saveFlag =  true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return saveFlag;
    }

    /**
     * Valid only after a successful saveBitmap2Crop.
     */
    public static String getRealFilePath(){
        return cropDir+fileName.toString();
    }

    private static CharSequence getCurrentTime() {
        return DateFormat.format("yyyy-MM-dd-hh-mm-ss", new Date());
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
