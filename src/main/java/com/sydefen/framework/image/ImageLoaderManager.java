package com.sydefen.framework.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.a.a.a.b_2;
import com.nostra13.universalimageloader.a.a.b.c;
import com.nostra13.universalimageloader.b.e;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.f;
import com.nostra13.universalimageloader.core.g;
import com.nostra13.universalimageloader.core.j;

import java.io.File;

/**
 * Holds the image loader setup and the default display options. displayOptions stays null until
 * init runs, so init must come first.
 */
public class ImageLoaderManager {

    private static ImageLoaderManager instance;
    private d_2 displayOptions;

    private ImageLoaderManager() {
    }

    /**
     * Created on first call. Later calls return the same instance.
     */
    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    public void init(Context context, String imageCacheDir) {

        j config = new j(context);
        config.a(3);
        config.a();
        config.a(new c());

        // Initialize UniversalImageLoader with configuration
        config.a(new b_2(new File(imageCacheDir)));
        e.b(false); // Not necessary in common
        g.a().a(config.b());

        f builder = new f();
        builder.a(true).b(true).c(true).a(Bitmap.Config.RGB_565).a(ImageScaleType.NONE);
        displayOptions = builder.a();

    }


    /**
     * A defaultResId above 0 builds fresh options for this call, with that resource passed to
     * three builder settings. Zero or negative uses the init-time options.
     */
    public void display(String imgUrl, ImageView imgView, int defaultResId) {

        d_2 options = displayOptions;

        if (defaultResId > 0) {
            f builder = new f();
            builder.a(true)
                    .b(true).c(true)
                    .b(defaultResId).c(defaultResId)
                    .a(defaultResId).a(Bitmap.Config.RGB_565);
            options = builder.a();

        }
        g.a().a(imgUrl, imgView, options);
    }

    /**
     * Set image loading listener.
     */
    public void displayWithListener(String imgUrl, ImageView imgView, com.nostra13.universalimageloader.core.d.c l) {
        // Always uses the init-time options, whatever default resource display would take.
        g.a().a(imgUrl, imgView, displayOptions, l);
    }

}
