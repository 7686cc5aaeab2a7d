/*
 * Opens the invoice screen for a single recharge. On each tap it builds a one-item list holding
 * the recharge detail's id and total amount as a WalletDealBean.
 */
package com.android.loser.view;

import android.view.View;

import com.android.loser.activity.me.NewRechargeInvoiceActivity;
import com.android.loser.domain.me.RechargeDealDetailBean;
import com.android.loser.domain.me.WalletDealBean;

import java.util.ArrayList;

class RechargeInvoiceClickListener implements View.OnClickListener {
    final DealDetailView detailView ;
    final RechargeDealDetailBean rechargeDetail ;

    RechargeInvoiceClickListener(DealDetailView view, RechargeDealDetailBean bean) {
        detailView = view ;
        rechargeDetail = bean ;
    }

    @Override
    public void onClick(View v) {
        ArrayList<WalletDealBean> walletDealBeanList = new ArrayList<>();
        WalletDealBean walletDealBean = new WalletDealBean();
        walletDealBean.setDetailId(rechargeDetail.getDetailId());
        walletDealBean.setMoney(rechargeDetail.getTotalAmount());
        walletDealBeanList.add(walletDealBean);
        // Uses the owning DealDetailView's context field, read at tap time.
        NewRechargeInvoiceActivity.start(detailView.context,walletDealBeanList);
    }
}
