/*
 * On click, opens MediaUserListActivity from the header's context, passing the media's type and
 * pMid; these are read from the PtbMedia captured at construction when the click happens.
 */
package com.android.loser.view.media;

import android.view.View;

import com.android.loser.activity.media.MediaUserListActivity;
import com.android.loser.domain.media.PtbMedia;

class MediaHeaderUserListClickListener implements View.OnClickListener {
        
        final MediaDetailHeaderView headerView;
        final PtbMedia media;
    
        MediaHeaderUserListClickListener(MediaDetailHeaderView mediadetailheaderview, PtbMedia ptbmedia)
        {
            headerView = mediadetailheaderview;
            media = ptbmedia;
        }
    
        @Override
        public void onClick(View view)
        {
            MediaUserListActivity.start(headerView.getContext(), media.getType(), media.getpMid());
        }
    }
