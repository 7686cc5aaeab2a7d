package com.android.loser.fragment.media;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh of MediaTopFragment: reloads the ranking from its first page, under the pull
 * header. A pull starts only at the top of the list.
 */
class MediaTopRefreshListener implements PtrHandler {

    private final MediaTopFragment fragment;

    MediaTopRefreshListener(MediaTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.offset = 0;
        fragment.loadData(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }
}
