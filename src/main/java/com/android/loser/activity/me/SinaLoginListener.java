package com.android.loser.activity.me;

import com.sydefen.framework.share.ShareCallback;
import com.sydefen.framework.share.domain.ShareData;

/**
 * Weibo authorization callbacks. Success hands the platform to onWeiboUserInfo; a cancel or an
 * error ends the screen with finishWithResult.
 */
class SinaLoginListener implements ShareCallback {
        final SinaWeiBoLoginActivity activity;
        SinaLoginListener(SinaWeiBoLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
            activity.finishWithResult();
        }
        @Override
        public void onError(Exception e) {
            activity.finishWithResult();
        }
        @Override
        public void onSuccess(Object platform, ShareData result) {
            activity.onWeiboUserInfo(platform);
        }
        @Override
        public void onStart() {
        }
    }
