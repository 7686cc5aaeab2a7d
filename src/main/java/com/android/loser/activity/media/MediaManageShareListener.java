/*
 * Share callback for the library manage screen: only a successful share acts, and it finishes the
 * activity. Start, error and cancel all leave the screen open.
 */
package com.android.loser.activity.media;

import com.sydefen.framework.share.ShareCallback;
import com.sydefen.framework.share.domain.ShareData;

class MediaManageShareListener implements ShareCallback {
    final MediaLibraryManageActivity activity;

    MediaManageShareListener(MediaLibraryManageActivity mediaLibraryManageActivity) {
        this.activity = mediaLibraryManageActivity;
    }

    @Override // com.sydefen.framework.share.ShareCallback
    public void onStart() {
    }

    @Override // com.sydefen.framework.share.ShareCallback
    public void onSuccess(Object obj, ShareData shareData) {
        this.activity.finish();
    }

    @Override // com.sydefen.framework.share.ShareCallback
    public void onError(Exception exc) {
    }

    @Override // com.sydefen.framework.share.ShareCallback
    public void onCancel() {
    }
}
