/*
 * Receives the photo picked for position authentication and hands a non-empty path to
 * CompanyPositionAuthActivity.loadPositionBitmap.
 */
package com.android.loser.activity.me;

import android.text.TextUtils;

import com.sydefen.framework.dialog.PickCallback;

class CompanyPositionPhotoCallback implements PickCallback {
    final CompanyPositionAuthActivity activity;

    CompanyPositionPhotoCallback(CompanyPositionAuthActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirmation needs no action here, because only onPicked delivers the chosen path.
     */
    @Override
    public void onConfirm() {

    }

    @Override
    public void onPicked(String path) {
        // A null or empty path shows a toast and never reaches loadPositionBitmap.
        if (TextUtils.isEmpty(path)) {
            activity.showToast("获取照片失败，请重试");
            return;
        }
        activity.loadPositionBitmap(path);
    }
}
