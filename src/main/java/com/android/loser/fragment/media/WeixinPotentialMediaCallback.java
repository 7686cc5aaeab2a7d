package com.android.loser.fragment.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.WeixinMediaListHolder;

/**
 * One page of the Weixin potential ranking ("media/capacityrank?"). A failure closes the loading view and the pull header and
 * keeps load-more open for a retry.
 */
class WeixinPotentialMediaCallback implements ResultCallback {

    private final WeixinPotentialMediaTopFragment fragment;

    WeixinPotentialMediaCallback(WeixinPotentialMediaTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        WeixinPotentialMediaTopFragment.callOnMediaListLoaded(fragment, JSON.parseObject(result.getJson(), WeixinMediaListHolder.class));
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.pullLayout.refreshComplete();
        fragment.onLoadEmpty();
    }
}
