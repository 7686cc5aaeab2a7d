/*
 * Passes the outcome of MediaGroupDeleter.destroyGroup to the deleter's GroupDeleteListener, with
 * a success flag and the group IDs that were sent; with no listener set it only calls
 * removeOverlays.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class GroupDeleteCallback implements ResultCallback {
    final MediaGroupDeleter presenter;

    GroupDeleteCallback(MediaGroupDeleter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        // groupIds is the deleter's live list, which setGroup clears and refills.
        if (presenter.listener != null)
            presenter.listener.onResult(true, presenter.groupIds, result);
    }

    @Override
    public void onFailure(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        if (presenter.listener != null)
            presenter.listener.onResult(false, presenter.groupIds, result);
    }
}
