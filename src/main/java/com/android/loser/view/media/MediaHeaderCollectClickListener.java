/*
 * Handles the collect button of a media detail header. It acts only when the header's context is a
 * MediaDetailActivity: it calls bindMedia for media already in a collection and addMediaToMix
 * otherwise.
 */
package com.android.loser.view.media;

import android.view.View;

import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.domain.media.PtbMedia;

class MediaHeaderCollectClickListener implements View.OnClickListener {
        
        final MediaDetailHeaderView headerView;
        final PtbMedia media;
    
        MediaHeaderCollectClickListener(MediaDetailHeaderView mediadetailheaderview, PtbMedia ptbmedia)
        {
            headerView = mediadetailheaderview;
            media = ptbmedia;
        }
    
        @Override
        public void onClick(View view)
        {
            // The else belongs to the inner isCollection test, so a context of any other type
            // makes the click do nothing.
            if(headerView.context instanceof MediaDetailActivity)
                if(media.isCollection())
                    ((MediaDetailActivity)headerView.context).bindMedia();
                else
                    ((MediaDetailActivity)headerView.context).addMediaToMix();
        }
    }
