package com.jalratix.newprop.liandongTest.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jalratix.newprop.liandongTest.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Shows a loaded photo in the ImageView turned upright as the photo file's EXIF says.
 */
public class RotateImageViewAware extends SimpleImageLoadingListener {
	private ImageView imageView;
	private String path;

	public RotateImageViewAware(ImageView imageView, String path) {
		this.imageView = imageView;
		this.path = path;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		imageView.setImageBitmap(BitmapUtil.reviewPicRotate(loadedImage, path));
	}
}
