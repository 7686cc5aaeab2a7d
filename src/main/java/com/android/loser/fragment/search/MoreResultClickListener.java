/*
 * Opens the single-platform search screen with the current keyword; position holds the platform
 * type (1, 2 or 3) from createPlatformSection, not a list index.
 */
package com.android.loser.fragment.search;

import android.view.View;

import com.android.loser.activity.search.SearchSinglePlatformMediaActivity;

class MoreResultClickListener implements View.OnClickListener {
    final SearchAllPlatformMediaResultFragment fragment;
    final int position;

    MoreResultClickListener(SearchAllPlatformMediaResultFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SearchSinglePlatformMediaActivity.start(fragment.getActivity(), 100, fragment.keyword,
                position);
    }

}
