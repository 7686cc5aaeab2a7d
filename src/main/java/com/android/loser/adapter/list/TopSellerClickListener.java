/*
 * Opens the personal homepage of the seller its row was bound with, using the adapter's context.
 */
package com.android.loser.adapter.list;

import android.view.View;

import com.android.loser.activity.me.PersonalHomepageActivity;
import com.android.loser.domain.media.MediaUserBean;

class TopSellerClickListener implements View.OnClickListener {

    final TopSellerAdapter adapter;
    final MediaUserBean user;

    TopSellerClickListener(TopSellerAdapter adapter, MediaUserBean user) {
        this.adapter = adapter;
        this.user = user;
    }

    /**
     * The user is captured at bind time, so the click matches the row's seller.
     */
    @Override public void onClick(View v) {
        PersonalHomepageActivity.start(adapter.context, this.user.getUserId());
    }
}
