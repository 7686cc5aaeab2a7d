package com.sydefen.framework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Makes a saved picture known to the gallery.
 */
public class GalleryUtils {

    /**
     * Asks the media scanner to pick up file, so it shows in the gallery at once.
     */
    public static void scanFile(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
}
