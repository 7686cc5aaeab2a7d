package com.android.loser.activity.media;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh of CollectArticleActivity. The screen only switches between its two lists and
 * fetches nothing, so the header closes at once.
 */
class RefreshListener implements PtrHandler {
    final CollectArticleActivity owner;

    RefreshListener(CollectArticleActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return owner.listView != null && PtrDefaultHandler.checkContentCanBePulledDown(frame, owner.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        frame.refreshComplete();
    }
}
