/*
 * Reacts to every edit of the search box by storing the trimmed word in keyWord, toggling the
 * clear view and resetting paging. Only afterTextChanged does any work.
 */
package com.android.loser.activity.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Every edit of SearchMoreActivity's box restarts its search from offset 0 with an emptied list;
 * an empty box hides the list.
 */
class MediaSearchTextWatcher implements TextWatcher {

    final SearchMoreActivity activity;

    MediaSearchTextWatcher(SearchMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.keyWord = s.toString().trim();
        activity.clearView.setVisibility(TextUtils.isEmpty(activity.keyWord) ? View.INVISIBLE : View.VISIBLE);
        // Offset and list are reset before either branch, so a new word never adds to the results
        // of the old one.
        activity.offset = 0;
        activity.mediaList.clear();
        // Whitespace-only input trims to empty and takes the hide branch instead of searching.
        if (TextUtils.isEmpty(activity.keyWord)) {
            // The adapter can still be null here, so it is checked before the emptied list is
            // redrawn.
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            activity.listView.setVisibility(View.GONE);
        } else {
            activity.loadMedia(true);
        }
    }
}
