/*
 * Measures how many lines the header's collapsed brief text takes once it has been laid out, sets
 * up the brief view with the stored collapse flag, and then unregisters itself.
 */
package com.android.loser.view.media;

class HeaderLineCountLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
        
        final MediaDetailHeaderView headerView;
        final boolean collapsed;
    
        HeaderLineCountLayoutListener(MediaDetailHeaderView mediadetailheaderview, boolean flag)
        {
            headerView = mediadetailheaderview;
            collapsed = flag;
        }
    
        @Override
        public void onGlobalLayout()
        {
            // A briefLines value of 0 means the text has not been measured yet; a non-zero count
            // is kept, and initBrief is not called again.
            if(headerView.briefLines == 0)
            {
                headerView.briefLines = headerView.unexpandBriefView.getLineCount();
                headerView.initBrief(collapsed);
            }
            // The listener is removed through the older method on every API level, and also
            // through the newer one from API 16 on.
            headerView.unexpandBriefView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            if(android.os.Build.VERSION.SDK_INT >= 16)
                headerView.unexpandBriefView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
