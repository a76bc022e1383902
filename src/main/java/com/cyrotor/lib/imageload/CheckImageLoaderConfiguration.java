/*
 * Sets up the global Universal Image Loader singleton, but only when
 * UniversalImageLoadTool.checkImageLoader() returns false, so callers can invoke it before each
 * image load.
 */
package com.cyrotor.lib.imageload;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class CheckImageLoaderConfiguration {
    private static final long discCacheLimitTime = 1296000;

    public static void checkImageLoaderConfiguration(Context context) {
        if (!UniversalImageLoadTool.checkImageLoader()) {
            // Disk cache files are named by the MD5 of the image URI and expire after 1296000
            // seconds, that is 1296000 / 86400 = 15 days. The memory cache keeps one size per
            // image, and queued tasks run last-in-first-out, so the most recently requested images
            // load first.
            ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context).threadPriority(5).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).discCache(new LimitedAgeDiscCache(StorageUtils.getCacheDirectory(context), new Md5FileNameGenerator(), 1296000L)).tasksProcessingOrder(QueueProcessingType.LIFO).build();
            ImageLoader.getInstance().init(imageLoaderConfiguration);
        }
    }
}
