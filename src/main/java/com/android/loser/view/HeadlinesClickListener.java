/*
 * Opens the headlines screen for the classification of the article stored in the clicked view's
 * tag.
 */
package com.android.loser.view;

import android.view.View;

import com.android.loser.activity.HeadlinesActivity;
import com.android.loser.domain.media.PtbMediaArticle;

class HeadlinesClickListener implements View.OnClickListener {
    final HomeHeaderView view;

    HeadlinesClickListener(HomeHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PtbMediaArticle media = (PtbMediaArticle) v.getTag();
        // When the tag holds no article, -1 is passed as the classification.
        int classification = -1;
        if(media != null){
            classification = media.getClassification();
        }
        HeadlinesActivity.start(view.getContext(),classification);
    }
}
