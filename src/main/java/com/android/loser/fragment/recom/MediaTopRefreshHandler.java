/*
 * Pull-to-refresh handler for BeWellReceivedMediaTopFragment: it allows a pull only while the
 * fragment's list is at its top, and when a refresh starts it reloads from the first page.
 */
package com.android.loser.fragment.recom;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新
 *
 */
class MediaTopRefreshHandler implements PtrHandler {

    private final BeWellReceivedMediaTopFragment fragment;

    MediaTopRefreshHandler(BeWellReceivedMediaTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Must come before loadMedia, because appendMedia clears the old rows only when pageOffset
        // is 0.
        fragment.pageOffset = 0;
        fragment.loadMedia(false);
    }

}
