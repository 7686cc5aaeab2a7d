/*
 * Restarts the bind-media search whenever the search text changes, and shows the clear button only
 * while there is a keyword.
 */
package com.android.loser.activity.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchBindTextWatcher implements TextWatcher {

    final SearchBindMediaActivity activity;

    SearchBindTextWatcher(SearchBindMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so input of only spaces counts as empty.
        activity.keyWord = s.toString().trim();
        if (TextUtils.isEmpty(activity.keyWord)) {
            activity.clearView.setVisibility(View.INVISIBLE);
        } else {
            activity.clearView.setVisibility(View.VISIBLE);
        }

        // Paging restarts at offset 0 and old products are cleared before any request. An empty
        // keyword just refreshes the adapter and hides the list, without sending a request.
        activity.offset = 0;
        activity.products.clear();
        if (TextUtils.isEmpty(activity.keyWord)) {
            activity.adapter.notifyDataSetChanged();
            activity.listView.setVisibility(View.GONE);
        } else {
            activity.loadData(true);
        }
    }

}
