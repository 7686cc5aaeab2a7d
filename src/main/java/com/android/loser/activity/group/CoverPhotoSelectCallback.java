/*
 * Handles the cover picker on the group edit screen. A picked local path is stored, shown and
 * marked as a change. Confirming instead opens SelectPhotoFromServerActivity so a preset cover can
 * be chosen.
 */
package com.android.loser.activity.group;

import com.android.loser.activity.me.SelectPhotoFromServerActivity;
import com.sydefen.framework.dialog.PickCallback;

class CoverPhotoSelectCallback implements PickCallback {

    final EditGroupInfoActivity activity;

    CoverPhotoSelectCallback(EditGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(String s) {
        activity.localCoverPath = s;

        activity.loadCover();

        // coverChanged is set before updateSaveButton so that the refresh already sees the new
        // cover as an edit.
        activity.coverChanged = true;
        activity.updateSaveButton();
    }

    @Override
    public void onConfirm() {
        SelectPhotoFromServerActivity.start(activity, 200, "选择预置封面", 0);
    }
}
