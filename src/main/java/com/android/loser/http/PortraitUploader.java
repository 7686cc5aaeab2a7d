/*
 * Starts an asynchronous portrait upload and reports its outcome to the listener through the
 * dispatcher.
 */
package com.android.loser.http;

import android.text.TextUtils;

import com.sydefen.framework.base.WeakHandler;

/**
 * 头像上传
 */
public class PortraitUploader {
    public static void uploadPortrait(String uploadFilePath, int type, WeakHandler dispatcher, PortraitUploadListener listener) {
        // A null listener is allowed and only turns off the report; an empty path or a null
        // dispatcher throws at once.
        if (TextUtils.isEmpty(uploadFilePath) || dispatcher == null) {
            throw new RuntimeException("file and handler must not be null");
        }
        HttpClient.getInstance().upload("common/uploadportrait?",
                uploadFilePath, type, dispatcher, new PortraitUploadCallback(listener));
    }
}
