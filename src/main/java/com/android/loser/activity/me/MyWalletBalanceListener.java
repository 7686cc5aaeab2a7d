/*
 * Any option chosen in the dialog, whatever its position, takes the wallet screen to its
 * set-pay-password step.
 */
package com.android.loser.activity.me;

import com.android.loser.dialog.OnOptionSelectedListener;

class MyWalletBalanceListener implements OnOptionSelectedListener {

    final MyWalletActivity activity;

    MyWalletBalanceListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int position) {
        activity.goSetPayPassword();
    }
}
