/*
 * Forwards a click on any view it is attached to into the bank-card screen's submitBindCard,
 * without checking which view was tapped.
 */
package com.android.loser.activity.me;

import android.view.View;

class BindCardClickListener implements View.OnClickListener {
        /** 外部类持有者 **/
        final BindBankCardActivity activity;
        BindCardClickListener(BindBankCardActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.submitBindCard();
        }
    }
