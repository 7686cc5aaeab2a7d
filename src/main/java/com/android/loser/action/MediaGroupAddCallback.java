/*
 * Carries the reply to MediaGroupAdder.addMediaToGroup back to the caller's MediaGroupAddListener.
 * Both paths call removeOverlays first, then report success or failure with the same group IDs and
 * media list passed to that method; a null listener gets nothing.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

import java.util.List;

class MediaGroupAddCallback implements ResultCallback {
    final MediaGroupAdder presenter;
    final MediaGroupAddListener listener;
    /**
     * Raw types; they hold the caller's own lists, not copies.
     */
    final List groupIds;
    final List mediaList;

    MediaGroupAddCallback(MediaGroupAdder presenter, MediaGroupAddListener listener, List groupIds, List mediaList) {
        this.presenter = presenter;
        this.listener = listener;
        this.groupIds = groupIds;
        this.mediaList = mediaList;
    }

    @Override
    public void onSuccess(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        if (listener != null)
            listener.onResult(true, groupIds, mediaList, result);
    }

    @Override
    public void onFailure(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        if (listener != null)
            listener.onResult(false, groupIds, mediaList, result);
    }
}
