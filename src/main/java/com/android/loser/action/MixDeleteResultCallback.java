/*
 * Receives the result of MixMediaDeleteHelper's delete request. It removes the overlay that
 * deleteMedia showed, then reports success or failure to the owner's listener, together with the
 * media list that was sent.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class MixDeleteResultCallback implements ResultCallback {

    final MixMediaDeleteHelper owner;

    MixDeleteResultCallback(MixMediaDeleteHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult rs) {
        owner.activity.removeOverlays(owner.layout);
        // With no listener, the result is dropped once the overlay is cleared.
        if (owner.callback != null) {
            owner.callback.onResult(true, owner.mediaList, rs);
        }
    }

    @Override
    public void onFailure(RequestResult rs) {
        owner.activity.removeOverlays(owner.layout);
        if (owner.callback != null) {
            owner.callback.onResult(false, owner.mediaList, rs);
        }
    }
}
