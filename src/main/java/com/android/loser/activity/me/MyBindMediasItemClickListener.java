/*
 * Opens the edit screen for the bound media item tapped in the list.
 */
package com.android.loser.activity.me;

import android.view.View;
import android.widget.AdapterView;

class MyBindMediasItemClickListener implements AdapterView.OnItemClickListener {

    final MyBindMediasActivity activity;

    MyBindMediasItemClickListener(MyBindMediasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        int selection = position;
        // 第 0 项是列表头
        if (selection != 0) {
            // Because the header takes position 0, row n maps to products index n - 1. For
            // example, position 3 opens products.get(2).
            EditMyBindMediaActivity.start(activity.context, activity.products.get(selection - 1));
        }
    }
}
