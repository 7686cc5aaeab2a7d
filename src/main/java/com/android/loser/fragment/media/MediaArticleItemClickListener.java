/*
 * Opens the detail screen for a tapped article in MediaArticleListFragment, passing its url, its
 * type and a fixed source tag.
 */
package com.android.loser.fragment.media;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.activity.media.ArticleDetailActivity;
import com.android.loser.domain.media.PtbMediaArticle;

class MediaArticleItemClickListener implements AdapterView.OnItemClickListener{
     final MediaArticleListFragment fragment;
     MediaArticleItemClickListener(MediaArticleListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // two list rows come before the articles
        position = position - 2;
        // Example: with 5 articles, raw position 2 maps to index 0 and raw 6 to index 4; raw 0,
        // raw 1 and anything past 6 are ignored.
        if(position < 0 || position > fragment.articles.size() - 1){
            return;
        }
        PtbMediaArticle content = fragment.articles.get(position);
        ArticleDetailActivity.launchWithSource(fragment.context, content.getUrl(), content.getType(), "from_media_detail");
    }

}
