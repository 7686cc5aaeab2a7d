/*
 * Toggles the expanded state of a MediaDetailHeaderView on each click by delegating to its
 * updateExpandState method.
 */
package com.android.loser.view.media;

import android.view.View;

class MediaHeaderClickListener implements View.OnClickListener {
        
        final MediaDetailHeaderView headerView;
    
        MediaHeaderClickListener(MediaDetailHeaderView mediadetailheaderview)
        {
            headerView = mediadetailheaderview;
        }
    
        @Override
        public void onClick(View view)
        {
            headerView.updateExpandState();
        }
    }
