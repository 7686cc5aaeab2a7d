package com.android.loser.activity.me;

import com.android.loser.view.OnIndexSelectedListener;

class MyWalletTabSelectListener implements OnIndexSelectedListener {

    final MyWalletActivity activity;

    MyWalletTabSelectListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        // The chosen index goes to topTab as well as to inflateView.
        activity.topTab.selectTab(index);
        activity.inflateView(index);
    }
}
