package com.sydefen.framework.util;

import android.content.Context;
import android.os.Environment;

import com.sydefen.framework.LBaseApplication;

import java.io.File;
import java.util.UUID;

public class CacheUtil {

    public static String getImageCacheDir() {
        return getAppSubDir("ImageCache");
    }

    public static String getCacheDir(Context context, String wholePath) {
        String cacheDir = null;
        // Prefers the external cache when storage is mounted, otherwise falls back to the internal
        // cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File cacheDirFile = context.getExternalCacheDir();
			if (cacheDirFile != null) {
				cacheDir = cacheDirFile.getPath();
			}
		}
		if (cacheDir == null) {
            File cacheDirFile = context.getCacheDir();
            if (cacheDirFile != null && cacheDirFile.exists()) {
                cacheDir = cacheDirFile.getPath();
            }
		}
		cacheDir = cacheDir + java.io.File.separator + wholePath;
		return cacheDir;
	}

    public static String getAppSubDir(String pathDir) {
        // The path is passed to ensureDir before it is returned.
        String str = getCacheDir(LBaseApplication.getInstance(), pathDir);
        ensureDir(str);
        return str;
    }

    public static String getCrashDir() {
        return getAppSubDir("crash");
    }

    public static String getDownloadDir() {
        return getAppSubDir("Download");
    }

    /**
     * Creates the directory and its parents when missing.
     */
    public static void ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * A fresh file name for an image: the current time plus a random suffix, ending in ".jpg".
     */
    public static String randomName() {
        return System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
    }
}
