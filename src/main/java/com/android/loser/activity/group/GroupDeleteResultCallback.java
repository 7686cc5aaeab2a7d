/*
 * Handles deleting the shown group from its detail screen. The server message is toasted in both
 * cases. On success a DelGroupEvent with the group is posted, which MyMediaGroupActivity uses to
 * drop that group by id, and the screen goes back.
 */
package com.android.loser.activity.group;

import com.android.loser.action.GroupDeleteListener;
import com.android.loser.domain.RequestResult;
import com.android.loser.event.DelGroupEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

class GroupDeleteResultCallback implements GroupDeleteListener {

    final MediaGroupDetailActivity activity;

    GroupDeleteResultCallback(MediaGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, List<String> list, RequestResult result) {
        activity.showToast(result.getMessage());
        if (success) {
            // When the detail never loaded, group is null; the event is skipped but the screen
            // still goes back.
            if (activity.group != null) {
                EventBus.getDefault().post(new DelGroupEvent(activity.group));
            }
            activity.onBackPressed();
        }
    }


}
