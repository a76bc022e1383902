/*
 * Holds two bitmap helpers. One draws a fading mirror image under a picture; the other rotates a
 * decoded photo to match its EXIF orientation tag. Neither modifies the input bitmap.
 */
package com.jalratix.newprop.liandongTest.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.media.ExifInterface;

import java.io.IOException;

public class BitmapUtil {

    /**
     * The image with its mirror image fading out below it, a third of its height.
     */
    public static Bitmap createReflectedImage(Context context, Bitmap original) {
        int width = original.getWidth();
        int height = original.getHeight();
        // Integer division: a 300 px tall image gives a 100 px reflection and a 400 px result.
        // Below 3 px the reflection height is 0, which Bitmap.createBitmap rejects.
        int reflectionHeight = height / 3;
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        // The -1 vertical scale flips the bottom third, so the row nearest the image's bottom edge
        // sits first under it.
        Bitmap reflection = Bitmap.createBitmap(original, 0, height - reflectionHeight, width, reflectionHeight, matrix, false);
        Bitmap result = Bitmap.createBitmap(width, height + reflectionHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(original, 0, 0, null);
        canvas.drawBitmap(reflection, 0, height, null);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, height, 0, height + reflectionHeight, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
        // DST_IN keeps the drawn pixels but scales their alpha by the gradient's alpha. That alpha
        // runs from 0x70 at the top of the reflection to 0 at its foot.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, height, width, height + reflectionHeight, paint);
        return result;
    }

    /**
     * The bitmap turned upright as the EXIF orientation of the photo at path says.
     */
    public static Bitmap reviewPicRotate(Bitmap bitmap, String path) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path.replaceFirst("^file://", ""));
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Other orientation values, such as the flipped ones, also end here, and the same bitmap
        // object is returned rather than a copy.
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
