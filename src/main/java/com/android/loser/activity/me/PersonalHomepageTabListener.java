package com.android.loser.activity.me;

import com.android.loser.view.OnIndexSelectedListener;

class PersonalHomepageTabListener implements OnIndexSelectedListener {

    final PersonalHomepageActivity activity;

    PersonalHomepageTabListener(PersonalHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        // The chosen index goes to floatTabLayout as well as to inflateView.
        activity.floatTabLayout.selectTab(index);
        activity.inflateView(index);
    }
}
