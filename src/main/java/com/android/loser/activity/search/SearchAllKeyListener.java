/*
 * Handles Enter in the all-platform search box: it hides the soft keyboard and adds the typed
 * text, when there is any, to the saved search history.
 */
package com.android.loser.activity.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.loser.util.FormatUtils;

class SearchAllKeyListener implements View.OnKeyListener {

    final SearchAllPlatformMediaActivity activity;

    SearchAllKeyListener(SearchAllPlatformMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only action 0, the key-down action, is handled, so one press acts once and not again on
        // key-up. Returning true consumes Enter; every other key returns false and falls through.
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == 0) {
            // 先隐藏键盘
            FormatUtils.hideSoftInput(activity);
            // 保存搜索历史记录
            if (!TextUtils.isEmpty(activity.getSearchText())) {
                SearchHistoryHelper.saveWord(activity.getSearchText());
            }
            return true;
        }
        return false;
    }


}
