/*
 * Shows the master account balance, formatted for display, on the recharge amount screen. A
 * failure toasts the server message and clears the overlay without touching the balance.
 */
package com.android.loser.activity.me;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.AccountBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.util.FormatUtils;
import com.shvnya.ptb.R;

/**
 * 获取账户余额，更新界面
 */
class RechargeBalanceCallback implements ResultCallback {

    final InputRechargeMoneyActivity activity;

    RechargeBalanceCallback(InputRechargeMoneyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);

        AccountBean bean = JSON.parseObject(result.getJson(), AccountBean.class);
        // The view is looked up by id on each reply rather than held in a field, so the activity's
        // layout must contain balance_tv.
        TextView balanceTv = (TextView) activity.findViewById(R.id.balance_tv);
        balanceTv.setText(FormatUtils.formatMoneyDisplay(bean.getMasterAccountMoney()));
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.showToast(result.getMessage());
        activity.removeOverlays(activity.rootLayout);
    }
}
