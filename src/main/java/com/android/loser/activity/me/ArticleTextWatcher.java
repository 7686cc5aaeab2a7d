package com.android.loser.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the confirm button of the article link page in step with the link text.
 */
class ArticleTextWatcher implements TextWatcher {

    final SellerOrderArticleLinkActivity activity;

    ArticleTextWatcher(SellerOrderArticleLinkActivity activity) {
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
        activity.updateSubmitState();
    }
}
