package com.android.loser.fragment.group;

import com.android.loser.domain.media.BaseMedia;
import com.android.loser.helper.MediaSwipeHelper;

/**
 * Rows of the Weixin media list of the user's own group, for its swipe menu.
 */
class WXMediaSwipeListener implements MediaSwipeHelper.MediaProvider {
    final WXGroupMediaListFragment owner;

    WXMediaSwipeListener(WXGroupMediaListFragment owner) {
        this.owner = owner;
    }

    @Override
    public BaseMedia getMedia(int position) {
        return position >= 0 && position < owner.mediaList.size() ? owner.mediaList.get(position) : null;
    }
}
