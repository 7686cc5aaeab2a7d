/*
 * When a tab index is picked, stores it in initialTab and moves the group fragment to that page;
 * AllCollectArticlePageListener handles the opposite direction, from page change to tab.
 */
package com.android.loser.activity.media;

import com.android.loser.view.OnIndexSelectedListener;

class AllCollectArticleTabListener implements OnIndexSelectedListener {
    final AllCollectArticleActivity activity;

    AllCollectArticleTabListener(AllCollectArticleActivity allCollectArticleActivity) {
        this.activity = allCollectArticleActivity;
    }

    @Override // com.android.loser.view.OnIndexSelectedListener
    public void onIndexSelected(int i) {
        this.activity.initialTab = i;
        this.activity.groupFragment.setCurrentPage(this.activity.initialTab);
    }
}
