/*
 * Opens the media detail screen for the article in the clicked view's tag, using its type and
 * pMid; the tag must hold a non-null PtbMediaArticle.
 */
package com.android.loser.view;

import android.view.View;

import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.domain.media.PtbMediaArticle;

class MediaClickListener implements View.OnClickListener {
    final ItemHeadlinesLl itemView;

    MediaClickListener(ItemHeadlinesLl itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        PtbMediaArticle media = (PtbMediaArticle) v.getTag();
        MediaDetailActivity.start(itemView.getContext(), media.getType(), media.getpMid());
    }
}
