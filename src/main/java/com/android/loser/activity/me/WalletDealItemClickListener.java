/*
 * Toggles the selection of a wallet deal when it is tapped in ChooseRechargeInvoiceActivity's
 * invoice list.
 */
package com.android.loser.activity.me;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.domain.me.WalletDealBean;

class WalletDealItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseRechargeInvoiceActivity activity;

    WalletDealItemClickListener(ChooseRechargeInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes activity.deals directly.
        WalletDealBean bean = activity.deals.get(position);
        // A bean whose select is false becomes true, and a second tap sets it back to false. The
        // adapter refresh and updateSelectCount follow, so the list and the count show the new
        // state.
        bean.setSelect(!bean.isSelect());
        activity.invoiceAdapter.notifyDataSetChanged();
        activity.updateSelectCount();
    }
}
