/*
 * Handles the server reply to adding media from the manage screen. On success it removes the
 * activity's overlays, posts an AddMediaEvent carrying the same media list, and shows the shared
 * loading helper as a dialog whose right button leads to group setting. On failure it removes the
 * overlays and toasts the server message.
 */
package com.android.loser.activity.group;

import com.android.loser.domain.RequestResult;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.callback.ResultCallback;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class AddMediaResultCallback implements ResultCallback {

    final MediaGroupManageActivity activity;
    final ArrayList mediaList;

    AddMediaResultCallback(MediaGroupManageActivity activity, ArrayList mediaList) {
        this.activity = activity;
        this.mediaList = mediaList;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // 新增媒体成功
        AddMediaEvent event = new AddMediaEvent(mediaList);
        EventBus.getDefault().post(event);
        activity.loadingHelper.setText(R.string.str_success_collect_media, R.string.str_setting_group);
        // The listener keeps this callback so its right-click can reach both the activity and
        // mediaList.
        activity.loadingHelper.setListener(new AddMediaSuccessDialogListener(this));
        activity.loadingHelper.show();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showToast(result.getMessage());
    }
}
