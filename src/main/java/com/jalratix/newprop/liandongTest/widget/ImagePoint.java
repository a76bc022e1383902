/*
 * Renders a row of page-indicator dots into one bitmap, drawing the selected image at
 * currentPosition and the normal image everywhere else.
 */
package com.jalratix.newprop.liandongTest.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class ImagePoint {
	public static Bitmap drawPoint(int total, int currentPosition,
			Context mContext, int idNormalDot, int idSelectDot, int gap) {
		// Both resources must resolve to a BitmapDrawable, or these casts throw.
		Bitmap bgBitmap = ((BitmapDrawable) mContext.getResources()
				.getDrawable(idNormalDot)).getBitmap();
		Bitmap fgBitmap = ((BitmapDrawable) mContext.getResources()
				.getDrawable(idSelectDot)).getBitmap();
		// 创建宽为gap*total、高与选中点图片相同的bitmap对象。
		Bitmap tempBitmap = Bitmap.createBitmap(gap * total,
				fgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(tempBitmap);
		// 逐个绘制圆点，当前位置使用选中图片。
		int _x = 0;
		for (int i = 0; i < total; i++) {
			if (i == currentPosition) {
				canvas.drawBitmap(fgBitmap, _x, 0, null);
			} else {
				canvas.drawBitmap(bgBitmap, _x, 0, null);
			}
			// Dots are gap pixels apart, so total 3 and gap 20 give a 60-pixel-wide bitmap with
			// dots at x 0, 20 and 40; a currentPosition outside 0..total-1 leaves every dot
			// normal.
			_x += gap;
		}
		return tempBitmap;
	}
}
