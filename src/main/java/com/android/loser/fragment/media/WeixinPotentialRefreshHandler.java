/*
 * Connects the Weixin potential ranking to pull-to-refresh. The frame checks checkCanDoRefresh
 * before a pull, and onRefreshBegin resets the offset and requests the ranking again.
 */
package com.android.loser.fragment.media;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh of the Weixin potential ranking: reloads it from the first page under the pull header.
 */
class WeixinPotentialRefreshHandler implements PtrHandler {

    private final WeixinPotentialMediaTopFragment fragment;

    WeixinPotentialRefreshHandler(WeixinPotentialMediaTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Setting offset to 0 makes callRequestMedia fetch the first page instead of the page
        // after the rows already shown.
        fragment.offset = 0;
        WeixinPotentialMediaTopFragment.callRequestMedia(fragment, false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only while the fragment's listView is scrolled to its top. The
        // frame's content argument is not consulted.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }
}
