package com.cyrotor.lib.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;

/**
 * Loads images through the shared ImageLoader, cached in memory and on disc; defRes is shown while
 * loading and when the uri is empty or fails (0 shows nothing).
 */
public class UniversalImageLoadTool {
	/**
	 * The one ImageLoader instance shared by every caller. checkImageLoader reports whether it has
	 * been initialised, which the display and load calls here rely on.
	 */
	private static ImageLoader imageLoader = ImageLoader.getInstance();

	public static boolean checkImageLoader() {
		return imageLoader.isInited();
	}

	public static void disPlay(String uri, ImageView imageView, int defRes) {
		disPlay(uri, imageView, defRes, new SimpleBitmapDisplayer());
	}

	public static void disPlay(String uri, ImageView imageView, int defRes, BitmapDisplayer displayer) {
		imageLoader.displayImage(uri, imageView, options(defRes, displayer));
	}

	/**
	 * Loads the image for a listener that shows it itself.
	 */
	public static void disPlay(String uri, ImageLoadingListener listener, int defRes) {
		imageLoader.loadImage(uri, options(defRes, new SimpleBitmapDisplayer()), listener);
	}

	public static void loadImage(String uri, ImageLoadingListener listener) {
		// defRes 0 gives no stub image. Nothing is shown while loading, for an empty uri or on
		// failure.
		imageLoader.loadImage(uri, options(0, new SimpleBitmapDisplayer()), listener);
	}

	public static void loadImage(String uri, ImageSize size, ImageLoadingListener listener) {
		imageLoader.loadImage(uri, size, options(0, new SimpleBitmapDisplayer()), listener);
	}

	/**
	 * Drops the image of the uri from both caches, so that the next display fetches it again.
	 */
	public static void deleteOnDiscCache(Context context, String uri) {
		File file = imageLoader.getDiscCache().get(uri);
		if (file != null && file.exists()) {
			file.delete();
		}
		// Memory keys are the uri plus "_" and a size, so every sized copy of this uri is removed.
		// A longer uri that only starts with this one keeps its entries, because the "_" must
		// follow directly.
		for (String key : imageLoader.getMemoryCache().keys()) {
			if (key.startsWith(uri + "_")) {
				imageLoader.getMemoryCache().remove(key);
			}
		}
	}

	public static void clear() {
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();
	}

	/**
	 * RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888 and keeps no alpha. A 100x100 image
	 * takes 20,000 bytes instead of 40,000.
	 */
	private static DisplayImageOptions options(int defRes, BitmapDisplayer displayer) {
		return new DisplayImageOptions.Builder().showStubImage(defRes).showImageForEmptyUri(defRes)
				.showImageOnFail(defRes).cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(displayer).build();
	}
}
