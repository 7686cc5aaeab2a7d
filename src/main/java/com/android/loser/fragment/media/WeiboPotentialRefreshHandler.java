/*
 * Connects the Weibo potential ranking to pull-to-refresh. The frame asks checkCanDoRefresh
 * whether a pull may start, and onRefreshBegin resets the offset and requests the media again.
 */
package com.android.loser.fragment.media;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh of the Weibo potential ranking: reloads it from the first page under the pull header.
 */
class WeiboPotentialRefreshHandler implements PtrHandler {

    private final WeiboPotentialMediaTopFragment fragment;

    WeiboPotentialRefreshHandler(WeiboPotentialMediaTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting offset to 0 makes the request fetch the first page instead of the page after
        // the rows already loaded.
        fragment.offset = 0;
        WeiboPotentialMediaTopFragment.callRequestMedia(fragment, false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only while the fragment's listView is scrolled to its top. The content
        // view passed in by the frame is not used.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }
}
