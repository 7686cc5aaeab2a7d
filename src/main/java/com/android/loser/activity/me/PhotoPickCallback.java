/*
 * Receives the path chosen in the identity-verification photo picker. An empty or null path shows
 * a retry toast; any other path goes to loadPhoto. onConfirm does nothing.
 */
package com.android.loser.activity.me;

import android.text.TextUtils;

import com.sydefen.framework.dialog.PickCallback;

class PhotoPickCallback implements PickCallback {
        final RealNameAuthActivity activity;
        PhotoPickCallback (RealNameAuthActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onPicked(String url) {
            if (TextUtils.isEmpty(url)) {
                activity.showToast("获取照片失败，请重试");
            } else {
                activity.loadPhoto(url);
            }
        }
        @Override
        public void onConfirm() {
        }
    }
