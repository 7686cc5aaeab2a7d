/*
 * Loads recharge types for ChooseRechargeTypeActivity. The activity shows a toast and finishes
 * unless at least one type arrives, or when the request fails.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.RechargeTypeBean;
import com.android.loser.callback.ResultCallback;

import java.util.List;

class RechargeTypeLoadCallback implements ResultCallback {
    final ChooseRechargeTypeActivity activity;

    RechargeTypeLoadCallback(ChooseRechargeTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        List<RechargeTypeBean> types = activity.parseRechargeTypes(result);
        // A null list and an empty list both end here with a toast, finish and return.
        if (types == null || types.size() == 0){
            activity.showToast("获取充值类型失败，请重试");
            activity.finish();
            return;
        }
        activity.rechargeTypes.addAll(types);
        // Only the first type's children seed payTypes. For example, with types [A with children
        // x, y; B], payTypes receives x and y, and nothing is added if A has null children.
        if (activity.rechargeTypes.get(0).getChildren() != null) {
            activity.payTypes.addAll(activity.rechargeTypes.get(0).getChildren());
        }
        // Click listeners are bound only after both lists are filled.
        activity.bindClickListeners();
        activity.removeOverlays(activity.rootLayout);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.showToast(result.getMessage());
        activity.removeOverlays(activity.rootLayout);
        activity.finish();
    }
}
