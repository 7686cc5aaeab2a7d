package com.android.loser.activity.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMediaCount;
import com.android.loser.callback.ResultCallback;

class MediaLibraryCountCallback implements ResultCallback {
    final MediaLibraryActivity activity;

    MediaLibraryCountCallback(MediaLibraryActivity mediaLibraryActivity) {
        this.activity = mediaLibraryActivity;
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onSuccess(RequestResult requestResult) {
        this.activity.mediaCount = JSON.parseObject(requestResult.getJson(), PtbMediaCount.class);
        // A null parse is replaced with a default object, so mediaCount is never null after
        // success. Failure leaves mediaCount as it was and skips initSwipeBack.
        if (this.activity.mediaCount == null) {
            this.activity.mediaCount = new PtbMediaCount();
        }
        this.activity.initSwipeBack();
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onFailure(RequestResult requestResult) {
    }
}
