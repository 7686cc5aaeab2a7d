package com.android.loser.fragment.media;

import com.android.loser.domain.media.BaseMedia;
import com.android.loser.helper.MediaSwipeHelper;

/**
 * Gives the swipe menu of the Weixin library the media of a row.
 */
class ListItemCallback implements MediaSwipeHelper.MediaProvider {

    private final WeixinMediaLibraryFragment fragment;

    ListItemCallback(WeixinMediaLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseMedia getMedia(int position) {
        return position < fragment.medias.size() ? fragment.medias.get(position) : null;
    }
}
