package com.android.loser.activity.media;

import android.view.KeyEvent;
import android.view.View;

import com.android.loser.util.FormatUtils;

/**
 * Enter on the search box hides the keyboard and searches the word in both tabs.
 */
class SearchKeyListener implements View.OnKeyListener {

    final AddMediaSearchActivity activity;

    SearchKeyListener(AddMediaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            FormatUtils.hideSoftInput(activity);
            activity.performSearch();
            return true;
        }
        return false;
    }
}
