/*
 * Saves a Bitmap as a full-quality PNG into a fixed two-level folder on external storage, under
 * the file name passed as path.
 */
package com.jalratix.newprop.liandongTest.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类描述：PhotoUtil
 */
public class PhotoUtil {
    // 保存图片，这里把图片存储在sd卡根目录下的centanet/liandong文件夹下
    public static void saveqrcodeIMG(Context context, Bitmap b, String path) {
        BufferedOutputStream fileOut = null;
        // A null bitmap or an empty name makes the call do nothing. The method returns nothing
        // either way, and an IOException is only printed.
        if (b != null && !TextUtils.isEmpty(path)) {
            try {
                File sdPath = Environment.getExternalStorageDirectory();
                String _filePath = sdPath.getAbsolutePath() + "/jalratix/liandong/";
                File filePath = new File(_filePath);
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
                String _file = _filePath + path;
                File file = new File(_file);
                // createNewFile only reports whether a new file was made; an existing file is
                // still opened and overwritten by the stream.
                file.createNewFile();
                fileOut = new BufferedOutputStream(new FileOutputStream(file));
                b.compress(Bitmap.CompressFormat.PNG, 100, fileOut);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // 关闭输出流
                    if (fileOut != null) {
                        // Closing in finally flushes the buffered PNG bytes and releases the file
                        // even when compress throws.
                        fileOut.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
