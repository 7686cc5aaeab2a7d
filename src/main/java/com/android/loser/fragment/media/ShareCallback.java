package com.android.loser.fragment.media;

import com.android.loser.helper.MediaShareHelper;

/**
 * A share of the Weixin share list went out: the share screen closes.
 */
class ShareCallback implements MediaShareHelper.MediaShareListener {

    private final WeixinMediaShareFragment fragment;

    ShareCallback(WeixinMediaShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShared(String newUrl) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
