/*
 * Click listener bound to one followed user. A click opens PersonalHomepageActivity for that user,
 * with the fragment's host activity as the context.
 */
package com.android.loser.fragment;

import android.view.View;

import com.android.loser.activity.me.PersonalHomepageActivity;
import com.android.loser.domain.UserBean;

/**
 * A followed user's slot in MyAttFragment opens that user's home page.
 */
class UserClickListener implements View.OnClickListener {
    final MyAttFragment fragment;
    final UserBean user;

    UserClickListener(MyAttFragment fragment, UserBean user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // The user is fixed when the listener is built, so each slot needs its own instance.
        PersonalHomepageActivity.start(fragment.getActivity(), user.getUserId());
    }
}
