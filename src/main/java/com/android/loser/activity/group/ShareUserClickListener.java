package com.android.loser.activity.group;

import android.view.View;

/**
 * The sharer row of the user's own article group header opens the group owner's home page.
 */
class ShareUserClickListener implements View.OnClickListener {
    final ArticleGroupDetailActivity owner;

    ShareUserClickListener(ArticleGroupDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openUserHomepage();
    }
}
