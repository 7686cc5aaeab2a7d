/*
 * Turns a row tap into a selection toggle on the article behind the row, then has the owner
 * refresh its selection controls and redraw the list.
 */
package com.android.loser.activity.media;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.domain.media.BaseArticle;

/**
 * A row tap in OtherAllCollectArticleManagerActivity toggles that article's selection.
 */
class OtherCollectItemClickListener implements AdapterView.OnItemClickListener {
    final OtherAllCollectArticleManagerActivity owner;

    OtherCollectItemClickListener(OtherAllCollectArticleManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows that are not articles, such as a header or footer, fail this check and the tap is
        // ignored.
        if (item instanceof BaseArticle) {
            BaseArticle article = (BaseArticle) item;
            article.setSelected(!article.isSelected());
            owner.updateSelectionUi();
            owner.adapter.notifyDataSetChanged();
        }
    }
}
