/*
 * Completes a batch removal of media on the manage screen. Both outcomes toast the server message.
 * Only on success is the BatchRemoveMediaEvent given at construction posted, and then the activity
 * finishes. On failure the screen stays open.
 */
package com.android.loser.activity.group;

import com.android.loser.action.MixDeleteResultListener;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.event.BatchRemoveMediaEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

class BatchRemoveResultCallback implements MixDeleteResultListener {

    final MediaGroupManageActivity activity;
    final BatchRemoveMediaEvent event;

    BatchRemoveResultCallback(MediaGroupManageActivity activity, BatchRemoveMediaEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onResult(boolean success, List<PtbMedia> list, RequestResult result) {
        if (success) {
            activity.showToast(result.getMessage());
            // The event was built before the request, so it reflects what was asked for; the list
            // the server returned is not used.
            EventBus.getDefault().post(event);
            activity.finish();
        } else {
            activity.showToast(result.getMessage());
        }
    }
}
