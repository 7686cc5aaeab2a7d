/*
 * Drives pull-to-refresh for the seller list. A pull may start only when the activity's list view,
 * not the content view passed in, cannot scroll further up. A refresh resets offset to 0 before
 * loading, so the first page is fetched again.
 */
package com.android.loser.activity.recom;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class SellerPullListener implements PtrHandler {
    final SellerTopActivity activity;

    SellerPullListener(SellerTopActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.offset = 0;
        activity.loadUsers(false);
    }
}
