package com.android.loser.fragment.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.MediaTagListHolder;

/**
 * The Weixin library's tag list ("u/taglist?"): kept for the filter screen. A failure keeps the
 * tags it had.
 */
class TagListCallback implements ResultCallback {

    private final WeixinMediaLibraryFragment fragment;

    TagListCallback(WeixinMediaLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        if (result != null) {
            fragment.tagListHolder = JSON.parseObject(result.getJson(), MediaTagListHolder.class);
        }
    }

    @Override
    public void onFailure(RequestResult result) {
    }
}
