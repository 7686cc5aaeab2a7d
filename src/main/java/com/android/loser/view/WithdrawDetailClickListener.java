/*
 * On tap, opens the withdrawal success screen with the stored detail's recipient and amount,
 * passing 2 and false as fixed arguments, and the DealDetailView's context.
 */
package com.android.loser.view;

import android.view.View;

import com.android.loser.activity.me.WithdrawSuccessActivity;
import com.android.loser.domain.me.WithdrawDetailBean;

class WithdrawDetailClickListener implements View.OnClickListener {
    final DealDetailView detailView ;
    final WithdrawDetailBean withdrawDetail ;
 
    WithdrawDetailClickListener(DealDetailView view, WithdrawDetailBean bean) {
        detailView = view ;
        withdrawDetail = bean ;
    }

    @Override
    public void onClick(View v) {
        WithdrawSuccessActivity.start(detailView.context,2,withdrawDetail.getRecipient(),withdrawDetail.getMoney(),false);
    }
}
