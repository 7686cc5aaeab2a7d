/*
 * Finishes a group edit save. On success it toasts the server message, posts the returned group as
 * an EditGroupEvent so lists such as MyMediaGroupActivity replace their copy by id, and closes
 * through finishWithOk. On failure it removes the overlays and shows the message, leaving the form
 * open for another try.
 */
package com.android.loser.activity.group;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.event.EditGroupEvent;
import com.android.loser.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

class EditGroupResultCallback implements ResultCallback {

    final EditGroupInfoActivity activity;

    EditGroupResultCallback(EditGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showToast(result.getMessage());
        MediaGroupBean bean = JSON.parseObject(result.getJson(), MediaGroupBean.class);
        if (null != bean) {
            EventBus.getDefault().post(new EditGroupEvent(bean));
        }
        // finishWithOk runs even when the JSON did not parse; the screen still closes, but no
        // EditGroupEvent is posted.
        activity.finishWithOk();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showToast(result.getMessage());
    }
}
