package com.android.loser.activity.me;

import com.android.loser.view.OnIndexSelectedListener;

class MyWalletTabListener implements OnIndexSelectedListener {

    final MyWalletActivity activity;

    MyWalletTabListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        // The chosen index goes to floatTab as well as to inflateView.
        activity.floatTab.selectTab(index);
        activity.inflateView(index);
    }
}
