/*
 * Fills in the balance on the payment detail screen and sets the submit button. The account's
 * master balance is compared with the order's payable price. When it is lower, the shortage notice
 * shows and the button offers a top-up; otherwise the button confirms payment.
 */
package com.android.loser.activity.me;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.AccountBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.util.FormatUtils;

class PayDetailBalanceCallback implements ResultCallback {

    final PayDetailActivity activity;

    PayDetailBalanceCallback(PayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);

        AccountBean bean = JSON.parseObject(result.getJson(), AccountBean.class);
        activity.balanceTv.setText(FormatUtils.formatMoneyDisplay(bean.getMasterAccountMoney()));
        // 余额是否不足
        activity.hasPayPassword = bean.getMasterAccountMoney() < activity.order.getOrderInfo().getPayablePrice();
        if (activity.hasPayPassword) {
            activity.balanceShortTv.setVisibility(View.VISIBLE);
            activity.submitTv.setText("去充值");
        } else {
            activity.balanceShortTv.setVisibility(View.GONE);
            activity.submitTv.setText("确认付款");
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
