/*
 * Opens the article column detail screen for the column given at construction, passing its id, its
 * platform type and -1 as the last argument; the item view's context must be an Activity.
 */
package com.android.loser.view;

import android.app.Activity;
import android.view.View;

import com.android.loser.activity.recom.ArticleColumnDetailActivity;
import com.android.loser.domain.recom.ColumnBean;

class ColumnClickListener implements View.OnClickListener {
    final ItemBrandsLl itemView;
    final ColumnBean column;

    ColumnClickListener(ItemBrandsLl itemView, ColumnBean column) {
        this.itemView = itemView;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        ArticleColumnDetailActivity.start((Activity) itemView.getContext(), column.getId(),
            column.getPlatType(), -1);
    }
}
