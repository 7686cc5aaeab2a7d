/*
 * Enter on SearchActivity's search box hides the keyboard and stores a non-empty word in the
 * search history; Enter is consumed even when nothing is saved.
 */
package com.android.loser.activity.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.loser.util.FormatUtils;

class SearchKeyListener implements View.OnKeyListener {

    final SearchActivity activity;

    SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Enter key-down is consumed; key-up and other keys pass on.
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            FormatUtils.hideSoftInput(activity);
            if (!TextUtils.isEmpty(activity.getSearchText())) {
                SearchHistoryHelper.saveWord(activity.getSearchText());
            }
            // Returning true stops the box's own handling of this Enter.
            return true;
        }
        return false;
    }
}
