/*
 * Runnable that compresses the image at the picked path and saves the result to
 * activity.licenseImagePath through BitmapUtil.compressAndSave. The source path is fixed when the
 * runnable is built.
 */
package com.android.loser.activity.me;

import com.sydefen.framework.util.BitmapUtil;

class CompanyAuthImageLoadRunnable implements Runnable {
    final CompanyAuthActivity activity;
    final String path;

    CompanyAuthImageLoadRunnable(CompanyAuthActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        BitmapUtil.compressAndSave(activity, path, activity.licenseImagePath);
    }
}
