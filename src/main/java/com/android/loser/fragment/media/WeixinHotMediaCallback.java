package com.android.loser.fragment.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.WeixinMediaListHolder;

/**
 * One page of the Weixin hot ranking ("media/hotrank?"). A failure closes the loading view and the pull header and
 * keeps load-more open for a retry.
 */
class WeixinHotMediaCallback implements ResultCallback {

    private final WeixinHotMediaTopFragment fragment;

    WeixinHotMediaCallback(WeixinHotMediaTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        WeixinHotMediaTopFragment.callOnMediaListLoaded(fragment, JSON.parseObject(result.getJson(), WeixinMediaListHolder.class));
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.pullLayout.refreshComplete();
        fragment.onLoadEmpty();
    }
}
