/*
 * Receives the outcome of putting the chosen media into groups from MyMediaGroupActivity. On
 * success it toasts, posts AddMedia2GroupEvent with the ids of the groups that succeeded, sets
 * RESULT_OK for a caller that used startActivityForResult, and closes the screen. On failure the
 * activity shows the request error.
 */
package com.android.loser.activity.group;

import com.android.loser.action.MediaGroupAddListener;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.event.AddMedia2GroupEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

class AddMediaToGroupResultCallback implements MediaGroupAddListener {

    final MyMediaGroupActivity activity;

    AddMediaToGroupResultCallback(MyMediaGroupActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(boolean success, List<String> successGroups, List<PtbMedia> media, RequestResult result) {
        if (success) {
            activity.showToast("设置分组成功");
            EventBus.getDefault().post(new AddMedia2GroupEvent(successGroups));
            activity.setResult(android.app.Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.showRequestError(result);
        }
    }
}
