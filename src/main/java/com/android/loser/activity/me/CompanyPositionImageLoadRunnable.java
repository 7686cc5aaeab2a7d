/*
 * Runnable that compresses the image at the picked path and saves the result to
 * activity.positionImagePath through BitmapUtil.compressAndSave. The source path is fixed when the
 * runnable is built.
 */
package com.android.loser.activity.me;

import com.sydefen.framework.util.BitmapUtil;

class CompanyPositionImageLoadRunnable implements Runnable {
    final CompanyPositionAuthActivity activity;
    final String path;

    CompanyPositionImageLoadRunnable(CompanyPositionAuthActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        BitmapUtil.compressAndSave(activity, path, activity.positionImagePath);
    }
}
