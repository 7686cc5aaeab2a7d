/*
 * After a successful save, posts an AddMediaEvent with the activity's uncollected media to the
 * default EventBus, shows a success toast and leaves the screen through onBackPressed. On failure
 * it shows the server message and stays, so the user can save again.
 */
package com.android.loser.activity.media;

import com.android.loser.domain.RequestResult;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

class MediaListAddSaveCallback implements ResultCallback {
    final MediaListAddActivity activity;

    MediaListAddSaveCallback(MediaListAddActivity mediaListAddActivity) {
        this.activity = mediaListAddActivity;
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onSuccess(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        // The event is built and posted before onBackPressed, while the activity and its media
        // list are still in place.
        EventBus.getDefault().post(new AddMediaEvent(this.activity.getUncollectedMedia()));
        this.activity.showToast("收藏成功");
        this.activity.onBackPressed();
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onFailure(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        this.activity.showToast(requestResult.getMessage());
    }
}
