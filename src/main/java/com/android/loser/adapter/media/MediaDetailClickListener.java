/*
 * Opens the media detail screen for the article whose media image or title was tapped in a
 * MediaArticleAdapter row.
 */
package com.android.loser.adapter.media;

import android.app.Activity;
import android.view.View;

import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.domain.media.PtbMediaArticle;

class MediaDetailClickListener implements View.OnClickListener {

    final MediaArticleAdapter adapter;

    MediaDetailClickListener(MediaArticleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Needs the view tag to hold the row's PtbMediaArticle and the adapter context to be an
        // Activity.
        PtbMediaArticle itemBean = (PtbMediaArticle) v.getTag();
        MediaDetailActivity.start((Activity) adapter.context, 2, itemBean.getpMid());
    }
}
