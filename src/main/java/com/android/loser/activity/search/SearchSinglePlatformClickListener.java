/*
 * Reacts to the two buttons of a dialog on the single-platform search screen. The left button does
 * nothing; the right one opens the input dialog.
 */
package com.android.loser.activity.search;

import android.view.View;

import com.android.loser.dialog.DialogClickListener;

class SearchSinglePlatformClickListener implements DialogClickListener {

    final SearchSinglePlatformMediaActivity activity;

    SearchSinglePlatformClickListener(SearchSinglePlatformMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
        // 弹出输入框
        activity.showInputDialog();
    }

}
