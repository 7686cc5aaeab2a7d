/*
 * Applies an article sort choice to AllCollectArticleFragment and reloads from the first page.
 */
package com.android.loser.fragment.media;

import com.android.loser.dialog.OnOptionSelectedListener;
import com.android.loser.dialog.SortDialog;

class SortOptionListener implements OnOptionSelectedListener{
    final AllCollectArticleFragment fragment;
    SortOptionListener(AllCollectArticleFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onOptionSelected(int index) {
        // Picking the current index again returns here, so neither the label nor the request is
        // touched.
        if(fragment.sortIndex == index){
            return;
        }
        fragment.sortIndex = index;
        // index must lie within ARTICLE_SORT_NAMES.
        fragment.sortView.setText(SortDialog.ARTICLE_SORT_NAMES[fragment.sortIndex]);
        fragment.offset = 0;
        fragment.requestArticles(true);
    }

}
