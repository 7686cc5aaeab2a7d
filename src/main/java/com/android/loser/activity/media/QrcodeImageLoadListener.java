package com.android.loser.activity.media;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Keeps the loaded QR code bitmap for saving; the loading view goes once the load ends either way.
 */
class QrcodeImageLoadListener extends SimpleImageLoadingListener {
    final WeixinQrcodeActivity activity;

    QrcodeImageLoadListener(WeixinQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.removeOverlays(activity.rootLayout);
        activity.qrBitmap = loadedImage;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.removeOverlays(activity.rootLayout);
    }
}
