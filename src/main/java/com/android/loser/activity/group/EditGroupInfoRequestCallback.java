/*
 * Continues a save after the cover upload. On success it clears the local path, makes the returned
 * url the cover and calls saveGroupInfo to send the edit. On failure it removes the overlays and
 * toasts the message, so the group info request is not sent.
 */
package com.android.loser.activity.group;

import com.android.loser.domain.RequestResult;
import com.android.loser.http.PortraitUploadListener;

class EditGroupInfoRequestCallback implements PortraitUploadListener {

    final EditGroupInfoActivity activity;

    EditGroupInfoRequestCallback(EditGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, RequestResult result) {
        if (success) {
            activity.localCoverPath = null;
            activity.coverUrl = url;
            activity.saveGroupInfo();
        } else {
            activity.removeOverlays(activity.rootLayout);
            activity.showToast(result.getMessage());
        }
    }
}
