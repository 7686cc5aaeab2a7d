package com.android.loser.fragment.group;

import com.android.loser.domain.media.BaseMedia;
import com.android.loser.helper.MediaSwipeHelper;

/**
 * A Weibo media deleted through the swipe menu leaves the group's list, and the header follows.
 */
class WBMediaActionCallback implements MediaSwipeHelper.Callback {
    final WBGroupMediaListFragment owner;

    WBMediaActionCallback(WBGroupMediaListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMediaDeleted(BaseMedia media) {
        owner.mediaList.remove(media);
        owner.refreshList();
    }
}
