/*
 * Opens PersonalHomepageActivity for the user captured at construction, using the context of the
 * given BuyerOrderListAdapter, so each listener instance is tied to one user.
 */
package com.android.loser.adapter.media2;

import android.view.View;

import com.android.loser.activity.me.PersonalHomepageActivity;
import com.android.loser.domain.media.MediaUserBean;

class UserClickListener2 implements View.OnClickListener {

    final MediaUserBean user;
    final BuyerOrderListAdapter adapter;

    UserClickListener2(BuyerOrderListAdapter adapter, MediaUserBean user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        PersonalHomepageActivity.start(adapter.context, user.getUserId());
    }

}
