/*
 * Opens the media binding editor for the product tapped in the bind-search result list.
 */
package com.android.loser.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.activity.me.EditMyBindMediaActivity;

class SearchBindItemClickListener implements AdapterView.OnItemClickListener {

    final SearchBindMediaActivity activity;

    SearchBindItemClickListener(SearchBindMediaActivity activity) {
        this.activity = activity;
    }

    /**
     * The position indexes activity.products directly, so that list must hold the adapter's rows
     * in the same order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到媒体绑定界面
        EditMyBindMediaActivity.start(activity.context, activity.products.get(position));
    }

}
