/*
 * Compresses the chosen photo and saves it to the front or back ID-card path. The side is chosen
 * from isFrontSide when run executes, not when the runnable is created.
 */
package com.android.loser.activity.me;

import com.sydefen.framework.util.BitmapUtil;

class ShowPhotoDialogRunnable implements Runnable {
        final RealNameAuthActivity activity;
        final String path;
        ShowPhotoDialogRunnable(RealNameAuthActivity activity, String photoPath) {
            this.activity = activity;
            this.path = photoPath;
        }
        @Override
        public void run() {
            if (activity.isFrontSide) {
                BitmapUtil.compressAndSave(activity, path, activity.frontPath);
            } else {
                BitmapUtil.compressAndSave(activity, path, activity.backPath);
            }
        }
    }
