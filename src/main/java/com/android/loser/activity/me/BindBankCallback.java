/*
 * Handles the reply to a bank-card lookup made from the wallet screen. It clears the loading
 * overlay and reads the card list from the "list" field. It then opens the withdraw screen when at
 * least one card is bound, or the bind-card screen when none is. A failed request only clears the
 * overlay and shows the request error.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.BindBankInfoBean;

import java.util.List;

class BindBankCallback implements ResultCallback {

    final MyWalletActivity activity;

    BindBankCallback(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // A parse error is printed and swallowed. Neither screen opens, and the overlay has
        // already been removed.
        try {
            JSONObject json = JSON.parseObject(result.getJson());
            String array = json.getString("list");
            List<BindBankInfoBean> bankList = JSON.parseArray(array,
                    BindBankInfoBean.class);
            // 已绑定银行卡
            if (bankList != null && bankList.size() > 0) {
                WithdrawActivity.start(activity.context);
            } else {
                BindBankCardActivity.start(activity.context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
