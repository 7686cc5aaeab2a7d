/*
 * Picks the fragment for search_fragment_container_fl from the trimmed box text after each edit.
 * Empty text brings back historyFragment and hides the clear view; otherwise resultFragment is
 * shown and given the word.
 */
package com.android.loser.activity.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.shvnya.ptb.R;

/**
 * An empty box shows the search history; a word shows the result fragment and searches it.
 */
class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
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
        // Trimming makes input of only spaces fall into the history branch.
        String keyword = s.toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            activity.clearView.setVisibility(View.INVISIBLE);
            activity.replaceFragment(activity.historyFragment, R.id.search_fragment_container_fl);
        } else {
            activity.clearView.setVisibility(View.VISIBLE);
            activity.replaceFragment(activity.resultFragment, R.id.search_fragment_container_fl);
            // The word is handed over on every non-empty edit, so the result fragment always holds
            // the latest text.
            activity.resultFragment.setKeyword(keyword);
        }
    }
}
