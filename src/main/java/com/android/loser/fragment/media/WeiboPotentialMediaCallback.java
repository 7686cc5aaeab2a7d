package com.android.loser.fragment.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.WeiboMediaListHolder;

/**
 * One page of the Weibo potential ranking ("media/capacityrank?"). A failure closes the loading view and the pull header and
 * keeps load-more open for a retry.
 */
class WeiboPotentialMediaCallback implements ResultCallback {

    private final WeiboPotentialMediaTopFragment fragment;

    WeiboPotentialMediaCallback(WeiboPotentialMediaTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        WeiboPotentialMediaTopFragment.callOnMediaListLoaded(fragment, JSON.parseObject(result.getJson(), WeiboMediaListHolder.class));
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.pullLayout.refreshComplete();
        fragment.onLoadEmpty();
    }
}
