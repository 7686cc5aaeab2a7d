package com.android.loser.fragment.group;

import com.android.loser.domain.media.BaseMedia;
import com.android.loser.helper.MediaSwipeHelper;

/**
 * A Weixin media deleted through the swipe menu leaves the group's list, and the header follows.
 */
class MediaTopResponseCallback implements MediaSwipeHelper.Callback {
    final WXGroupMediaListFragment owner;

    MediaTopResponseCallback(WXGroupMediaListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMediaDeleted(BaseMedia media) {
        owner.mediaList.remove(media);
        owner.refreshList();
    }
}
