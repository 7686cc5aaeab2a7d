/*
 * Receives the photo picked for company authentication and hands a non-empty path to
 * CompanyAuthActivity.loadLicenseBitmap.
 */
package com.android.loser.activity.me;

import android.text.TextUtils;

import com.sydefen.framework.dialog.PickCallback;

class CompanyAuthPhotoCallback implements PickCallback {
    final CompanyAuthActivity activity;

    CompanyAuthPhotoCallback(CompanyAuthActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirmation needs no action here, because only onPicked carries the path.
     */
    @Override
    public void onConfirm() {

    }

    @Override
    public void onPicked(String path) {
        // A null or empty path shows a toast and never reaches loadLicenseBitmap.
        if (TextUtils.isEmpty(path)) {
            activity.showToast("获取照片失败，请重试");
            return;
        }
        activity.loadLicenseBitmap(path);
    }
}
