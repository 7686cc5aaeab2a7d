/*
 * Stores media counts for the collection screen and redraws their view. A reply that parses to
 * null falls back to a fresh PtbMediaCount, so updateMediaCountView is not handed null from here.
 * A failed request changes nothing.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMediaCount;

class PtbMediaCountCallback implements ResultCallback {

    final MyCollectionActivity activity;

    PtbMediaCountCallback(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.mediaCount = JSON.parseObject(result.getJson(),
                PtbMediaCount.class);
        if (activity.mediaCount == null) {
            activity.mediaCount = new PtbMediaCount();
        }
        activity.updateMediaCountView();
    }

    @Override
    public void onFailure(RequestResult result) {

    }
}
