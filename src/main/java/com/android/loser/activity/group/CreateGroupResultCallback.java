/*
 * Handles the reply to creating a group in MyMediaGroupActivity. The parsed group is put at the
 * top of the list and an AddGroupEvent is posted. When the screen was opened with media, those
 * media go straight into the new group; otherwise a success toast is shown. On failure the
 * overlays are removed and the request error is shown.
 */
package com.android.loser.activity.group;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.event.AddGroupEvent;
import com.android.loser.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

class CreateGroupResultCallback implements ResultCallback {

    final MyMediaGroupActivity activity;

    CreateGroupResultCallback(MyMediaGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        MediaGroupBean bean = JSON.parseObject(result.getJson(), MediaGroupBean.class);
        if (bean == null) {
            activity.showToast("");
        } else {

            // Inserting at index 0 shows the new group first without reloading the page.
            activity.groupList.add(0, bean);
            activity.adapter.notifyDataSetChanged();
            // The activity's own handler for this event reloads from offset 0 only when no media
            // are preselected, so in the picker flow the local insert is what the user sees.
            EventBus.getDefault().post(new AddGroupEvent());
            if (activity.hasPreselectedMedia()) {
                List<String> groupIds = new ArrayList<String>();
                groupIds.add(bean.getId());
                // Only the new group's id is passed, not any groups already ticked in the list.
                activity.addMediaToGroup(groupIds);
            } else {
                activity.showToast("新建媒体组成功");
            }
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
