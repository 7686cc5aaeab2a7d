/*
 * Opens an article's detail screen from a clicked view whose tag holds a PtbMediaArticle, adding a
 * topic source label when the owning ItemHeadlinesLl has a category.
 */
package com.android.loser.view;

import android.view.View;

import com.android.loser.activity.media.ArticleDetailActivity;
import com.android.loser.domain.media.PtbMediaArticle;

class ArticleClickListener implements View.OnClickListener {
    final ItemHeadlinesLl itemView;

    ArticleClickListener(ItemHeadlinesLl itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        PtbMediaArticle media = (PtbMediaArticle) v.getTag();

        if (itemView.category != null) {
            // With a category whose type id is 7, the source passed is "from_w_topic_7".
            ArticleDetailActivity.launchWithSource(itemView.getContext(), media.getUrl(),
                media.getType(), "from_w_topic_" + itemView.category.getTypeId());
        } else {
            ArticleDetailActivity.launch(itemView.getContext(), media.getUrl(), media.getType());
        }
    }
}
