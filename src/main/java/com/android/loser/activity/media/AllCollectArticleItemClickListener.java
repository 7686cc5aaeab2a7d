/*
 * Flips the selected flag of the tapped article in the manager activity's list, then recounts the
 * selection and redraws the list; the position indexes activity.articles directly, with no header
 * offset.
 */
package com.android.loser.activity.media;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.domain.media.PtbMediaArticle;

class AllCollectArticleItemClickListener implements AdapterView.OnItemClickListener {
    final AllCollectArticleManagerActivity activity;

    AllCollectArticleItemClickListener(AllCollectArticleManagerActivity allCollectArticleManagerActivity) {
        this.activity = allCollectArticleManagerActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        PtbMediaArticle item = this.activity.articles.get(i);
        // A null entry at that position is skipped, leaving the count and the view unchanged.
        if (item != null) {
            item.setSelected(!item.isSelected());
            // The count is taken after the flag flips, so it already includes this tap.
            this.activity.updateSelectedCount();
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
