package com.android.loser.activity.media;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh of MediaArticleActivity: reloads from the first page.
 */
class ArticleResponseCallback implements PtrHandler {
    final MediaArticleActivity owner;

    ArticleResponseCallback(MediaArticleActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Only while the list exists and is scrolled to its top.
        return owner.listView != null && PtrDefaultHandler.checkContentCanBePulledDown(frame, owner.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        owner.offset = 0;
        owner.loadArticles(false);
    }
}
