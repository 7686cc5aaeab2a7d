/*
 * Handles the collect request from the library manage screen. On success it posts an AddMediaEvent
 * carrying the media list captured at construction. It then reuses the activity's dataHelper
 * dialog, setting success texts and a MediaManageAddGroupClickListener that reads this callback's
 * fields. On failure it shows the returned message.
 */
package com.android.loser.activity.media;

import com.android.loser.domain.RequestResult;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.callback.ResultCallback;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class MediaManageAddCallback implements ResultCallback {
    final MediaLibraryManageActivity activity;
    /**
     * The list given when the request was made; it is kept here so the dialog listener can reach
     * it later through this callback.
     */
    final ArrayList mediaList;

    MediaManageAddCallback(MediaLibraryManageActivity mediaLibraryManageActivity, ArrayList arrayList) {
        this.activity = mediaLibraryManageActivity;
        this.mediaList = arrayList;
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onSuccess(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        AddMediaEvent addMediaEvent = new AddMediaEvent(this.mediaList);
        EventBus.getDefault().post(addMediaEvent);
        // The text and listener are set before show(), so the dialog opens with this flow's
        // content.
        this.activity.dataHelper.setText(R.string.str_success_collect_media, R.string.str_setting_group);
        // The listener holds this callback, not the list, and reads the activity and mediaList
        // from it only when clicked.
        this.activity.dataHelper.setListener(new MediaManageAddGroupClickListener(this));
        this.activity.dataHelper.show();
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onFailure(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        this.activity.showToast(requestResult.getMessage());
    }
}
