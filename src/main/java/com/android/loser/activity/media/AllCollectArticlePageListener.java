/*
 * Keeps the tab strip in step with the pager: a selected page index is stored in initialTab and
 * the matching tab is selected with false passed; AllCollectArticleTabListener handles the
 * opposite direction.
 */
package com.android.loser.activity.media;

import com.sydefen.framework.base.PageSelectedListener;

class AllCollectArticlePageListener implements PageSelectedListener {
    final AllCollectArticleActivity activity;

    AllCollectArticlePageListener(AllCollectArticleActivity allCollectArticleActivity) {
        this.activity = allCollectArticleActivity;
    }

    @Override // com.sydefen.framework.base.PageSelectedListener
    public void onPageSelected(int i) {
        this.activity.initialTab = i;
        this.activity.tabLayout.selectTab(this.activity.initialTab, false);
    }
}
