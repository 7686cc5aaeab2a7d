/*
 * Handles the action on the bar shown after a Weixin media was added. It copies owner.pendingMedia
 * into a one-item PtbMedia list and opens MyMediaGroupActivity so groups can be picked for it.
 */
package com.android.loser.fragment.group;

import com.android.loser.activity.group.MyMediaGroupActivity;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.view.MessageView;

import java.util.ArrayList;

/**
 * "设置分组" on the bar shown after a Weixin media was added: picks media groups for it.
 */
class WXSetGroupListener implements MessageView.OnActionClickListener {
    final WXGroupMediaListFragment owner;

    WXSetGroupListener(WXGroupMediaListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        // If no media is pending there is nothing to group, so the click is ignored.
        if (owner.pendingMedia == null) {
            return;
        }
        PtbMedia media = new PtbMedia();
        media.setpMid(owner.pendingMedia.getpMid());
        // Type 1 marks the copy as Weixin; only pMid, type and name are carried over.
        media.setType(1);
        media.setMediaName(owner.pendingMedia.getMediaName());
        ArrayList<PtbMedia> list = new ArrayList<>();
        list.add(media);
        MyMediaGroupActivity.start(owner.getActivity(), -1, list, "direct");
    }
}
