/*
 * Connects pull-to-refresh to the buyer order list by deciding when a pull may start and
 * restarting loading from the first page.
 */
package com.android.loser.fragment.me;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class BuyerOrderListRefreshHandler implements PtrHandler {
    final BuyerOrderListFragment fragment;

    BuyerOrderListRefreshHandler(BuyerOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The check uses the fragment's listView rather than the content view passed in, so a pull
        // starts only when that list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting offset to 0 before loading makes the request fetch the first page, which the
        // result handling treats as a refresh.
        fragment.offset = 0;
        fragment.loadOrders(false);
    }
}
