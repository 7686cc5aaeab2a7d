package com.android.loser.fragment.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.WeiboMediaListHolder;
import com.android.loser.domain.media.WeixinMediaListHolder;

/**
 * One page of MediaTopFragment's ranking ("media/hotrank?" or "media/capacityrank?"), read as
 * Weixin (mediaType 1) or Weibo media. A failure closes the loading views and keeps load-more
 * open for a retry.
 */
class MediaTopResponseCallback implements ResultCallback {

    private final MediaTopFragment fragment;

    MediaTopResponseCallback(MediaTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        if (fragment.mediaType == 1) {
            fragment.renderList(JSON.parseObject(result.getJson(), WeixinMediaListHolder.class));
        } else {
            fragment.renderList(JSON.parseObject(result.getJson(), WeiboMediaListHolder.class));
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.finishLoading();
    }
}
