/*
 * Handles a tap by turning the stored recharge detail into a one-entry WalletDealBean list, with
 * the detail id and total amount, and starting the invoice screen.
 */
package com.android.loser.view;

import android.view.View;

import com.android.loser.activity.me.NewRechargeInvoiceActivity;
import com.android.loser.domain.me.RechargeDealDetailBean;
import com.android.loser.domain.me.WalletDealBean;

import java.util.ArrayList;

class RechargeInvoiceClickListenerAlt implements View.OnClickListener {
    final DealDetailView detailView ;
    final RechargeDealDetailBean rechargeDetail ;

    RechargeInvoiceClickListenerAlt(DealDetailView view, RechargeDealDetailBean bean) {
        detailView = view ;
        rechargeDetail = bean ;
    }

    @Override
    public void onClick(View v) {
        // A new list is built on every click, so repeated taps never pass a growing list.
        ArrayList<WalletDealBean> walletDealBeanList = new ArrayList<>();
        WalletDealBean walletDealBean = new WalletDealBean();
        walletDealBean.setDetailId(rechargeDetail.getDetailId());
        walletDealBean.setMoney(rechargeDetail.getTotalAmount());
        walletDealBeanList.add(walletDealBean);
        NewRechargeInvoiceActivity.start(detailView.context,walletDealBeanList);
    }
}//开发票
