/*
 * Lazily created singleton that configures Universal Image Loader and displays images with shared
 * options. init must run before any display call: it sets up the global ImageLoader with an
 * unlimited disk cache in imageCacheDir, MD5-based file names and one in-memory size per image,
 * and builds the default options. display uses those defaults, or, when defaultResId is positive,
 * builds per-call options that show the placeholder while loading, on failure and for empty URIs.
 */
package com.sydefen.framework.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;

public class ImageLoaderManager {

    private static ImageLoaderManager instance;
    private DisplayImageOptions displayOptions;

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    public void init(Context context, String imageCacheDir) {

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Priority 3 is below Thread.NORM_PRIORITY (5), so loading threads yield to
        // normal-priority work.
        config.threadPriority(3);
        // Only one decoded size of each image is kept in memory, so showing the same URL at
        // another size replaces the cached bitmap.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());

        // Initialize UniversalImageLoader with configuration
        config.diskCache(new UnlimitedDiskCache(new File(imageCacheDir)));
        L.writeLogs(false); // Not necessary in common
        ImageLoader.getInstance().init(config.build());

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel;
        // ImageScaleType.NONE decodes at full size without downsampling.
        builder.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE);
        displayOptions = builder.build();

    }


    public void display(String imgUrl, ImageView imgView, int defaultResId) {

        DisplayImageOptions options = displayOptions;

        // Rebuilt on every call with a positive id; these options set no imageScaleType, so the
        // library default scaling applies here, unlike displayOptions.
        if (defaultResId > 0) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true)
                    .showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId)
                    .showImageOnLoading(defaultResId).bitmapConfig(Bitmap.Config.RGB_565);
            options = builder.build();

        }
        ImageLoader.getInstance().displayImage(imgUrl, imgView, options);
    }

    /**
     * Set image loading listener.
     */
    public void displayWithListener(String imgUrl, ImageView imgView, ImageLoadingListener l) {
        // Always uses the shared defaults with no placeholder; the listener receives the loading
        // start, completion, failure and cancel events.
        ImageLoader.getInstance().displayImage(imgUrl, imgView, displayOptions, l);
    }

}
