/*
 * Turns the fragment's selected search result into a one-item list and opens the media group
 * screen with it. It reads the fragment's selectedMedia and mediaType, so a click does nothing
 * before a media is chosen or after the fragment has left its activity.
 */
package com.android.loser.fragment.media;

import com.android.loser.activity.group.MyMediaGroupActivity;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.view.MessageView;

import java.util.ArrayList;

/**
 * "设置分组" of the added message: opens the groups to put the added media in.
 */
class AddSuccessMessageListener implements MessageView.OnActionClickListener {

    final AddMediaSearchFragment fragment;

    AddSuccessMessageListener(AddMediaSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        if (fragment.selectedMedia != null && fragment.getActivity() != null) {
            // Only the id, type and name of the selection are copied into the new PtbMedia.
            PtbMedia media = new PtbMedia();
            media.setpMid(fragment.selectedMedia.getpMid());
            media.setType(fragment.mediaType);
            media.setMediaName(fragment.selectedMedia.getMediaName());
            ArrayList<PtbMedia> medias = new ArrayList<>();
            medias.add(media);
            MyMediaGroupActivity.start(fragment.getActivity(), -1, medias, "add");
        }
    }
}
