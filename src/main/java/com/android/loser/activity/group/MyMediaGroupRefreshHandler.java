/*
 * Drives pull-to-refresh for the group list. A refresh is allowed only once the list view exists
 * and the library's check finds it scrolled to its top. Starting one resets offset to 0, so
 * handleGroupList replaces the list instead of appending.
 */
package com.android.loser.activity.group;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class MyMediaGroupRefreshHandler implements PtrHandler {

    final MyMediaGroupActivity activity;

    MyMediaGroupRefreshHandler(MyMediaGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

        // Returning false while listView is null blocks a pull before the views are bound.
        return activity.listView == null ? false : PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.offset = 0;
        activity.loadGroups(false);
    }
}
