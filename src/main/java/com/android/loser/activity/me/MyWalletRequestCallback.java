/*
 * Handles the wallet info request. On success the activity processes the result and the title
 * bar's right button is shown. On failure the message is toasted, the network or server error view
 * is shown, and that button is hidden.
 */
package com.android.loser.activity.me;

import android.view.View;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.shvnya.ptb.R;

class MyWalletRequestCallback implements ResultCallback {

    final MyWalletActivity activity;

    MyWalletRequestCallback(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // If handling the result throws, the error is printed and the button's visibility is left
        // unchanged.
        try {
            activity.handleInfoResult(result);
            activity.findViewById(R.id.title_common_right_ib_1).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.showToast(result.getMessage());
        activity.removeOverlays(activity.rootLayout);
        activity.showNetOrServerError(activity.rootLayout);
        activity.findViewById(R.id.title_common_right_ib_1).setVisibility(View.GONE);
    }
}
