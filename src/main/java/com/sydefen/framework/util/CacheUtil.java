package com.sydefen.framework.util;

import android.content.Context;
import android.os.Environment;

import com.sydefen.framework.LBaseApplication;

import java.io.File;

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
        // The path is passed to FileNames.ensureDir before it is returned.
        String str = getCacheDir(LBaseApplication.getInstance(), pathDir);
        FileNames.ensureDir(str);
        return str;
    }

    public static String getCrashDir() {
        return getAppSubDir("crash");
    }

    public static String getDownloadDir() {
        return getAppSubDir("Download");
    }
}
