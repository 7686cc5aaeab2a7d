/*
 * Handles the media list request's result for MediaLibraryFragment. Both outcomes hide the loading
 * layer and end the pull-to-refresh state before the result is passed on.
 */
package com.android.loser.fragment.media;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

class MediaLibraryRequestCallback implements ResultCallback {
final MediaLibraryFragment fragment;

MediaLibraryRequestCallback(MediaLibraryFragment fragment){
    this.fragment = fragment;
}
    @Override
    public void onSuccess(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        // This is done on both paths, so a failed request still closes the refresh header.
        fragment.refreshLayout.refreshComplete();
        fragment.onMediaLoaded(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.refreshLayout.refreshComplete();
        fragment.onLoadFailed(result);
    }

}
