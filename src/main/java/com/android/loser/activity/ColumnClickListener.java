/*
 * Opens ArticleColumnDetailActivity for the one article column it was built with when tapped,
 * passing that column's id and platform type.
 */
package com.android.loser.activity;

import android.view.View;

import com.android.loser.activity.recom.ArticleColumnDetailActivity;
import com.android.loser.domain.recom.ColumnBean;

/**
 * A tapped recommended article column of OneActivity opens its articles.
 */
class ColumnClickListener implements View.OnClickListener {

    final OneActivity activity;
    /**
     * Fixed at construction, so each column view needs its own listener instance.
     */
    final ColumnBean column;

    ColumnClickListener(OneActivity activity, ColumnBean column) {
        this.activity = activity;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        ArticleColumnDetailActivity.start(activity, column.getId(), column.getPlatType(), -1);
    }
}
