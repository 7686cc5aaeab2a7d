package com.android.loser.fragment.media;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh of ArticleTopFragment.
 */
class ArticleTopRefreshListener implements PtrHandler {
    final ArticleTopFragment owner;

    ArticleTopRefreshListener(ArticleTopFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Only while the list exists and is scrolled to its top.
        return owner.listView != null && PtrDefaultHandler.checkContentCanBePulledDown(frame, owner.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh starts again from the first page.
        owner.offset = 0;
        ArticleTopFragment.startRequest(owner, false);
    }
}
