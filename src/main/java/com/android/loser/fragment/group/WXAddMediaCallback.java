package com.android.loser.fragment.group;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.WeixinMedia;

/**
 * Answer to adding a Weixin media of the group to the user's library (u/media/add). A refusal goes
 * to onAddMediaResult, which treats code 1140 (already in the library) as added.
 */
class WXAddMediaCallback implements ResultCallback {
    final WXGroupMediaListFragment owner;
    final WeixinMedia media;

    WXAddMediaCallback(WXGroupMediaListFragment owner, WeixinMedia media) {
        this.owner = owner;
        this.media = media;
    }

    @Override
    public void onSuccess(RequestResult result) {
        owner.hideLayout(owner.rootLayout);
        owner.markCollected(media);
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.hideLayout(owner.rootLayout);
        owner.onAddMediaResult(media, result);
    }
}
