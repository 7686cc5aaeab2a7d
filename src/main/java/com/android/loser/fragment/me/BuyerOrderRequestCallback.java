/*
 * Handles the buyer order list request result by hiding the loading layout on the fragment and
 * then handing the result to it.
 */
package com.android.loser.fragment.me;

import com.android.loser.AppPreferences;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class BuyerOrderRequestCallback implements ResultCallback {
    final BuyerOrderListFragment fragment;

    BuyerOrderRequestCallback(BuyerOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);

        // The server's system date is saved only on the first page (offset 0) of the list whose
        // orderStatus is 4, so later pages and other status tabs leave the stored time alone.
        if (fragment.orderStatus == 4 && fragment.offset == 0) {
            // 更新前一次 APP上次与服务器交互的时间
            AppPreferences.getInstance().saveSystemDate(result.getSystemDate());
        }

        fragment.handleOrderResult(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        // The refresh header is closed here on failure; showErrorIfEmpty then decides whether the
        // error state is shown.
        fragment.ptrLayout.refreshComplete();
        fragment.showErrorIfEmpty();
    }
}
