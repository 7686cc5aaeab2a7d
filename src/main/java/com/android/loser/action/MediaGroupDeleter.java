/*
 * Deletes one media group after the user confirms. setGroup records the group's ID and the
 * listener, then shows the dialog built in the constructor; its left button calls destroyGroup
 * through GroupDeleteDialogListener, which posts the IDs, and GroupDeleteCallback reports the
 * result to the listener. groupIds and listener are fields shared with that callback, so both
 * reflect the latest setGroup call.
 */
package com.android.loser.action;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.base.WeakHandler;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 删除群组
 */
public class MediaGroupDeleter extends BaseActionHelper {
    /**
     * action 回调
     */
    protected GroupDeleteListener listener;

    /**
     * 当前删除的群组id
     */
    protected List<String> groupIds = new ArrayList<>();

    /**
     * Created once per deleter and shown again on each setGroup call.
     */
    protected CenterConfirmDialog dialog;

    public MediaGroupDeleter(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
        dialog = CenterConfirmDialog.create(activity);
        dialog.resolveAnimStyle().setText("删除组后，组内的媒体依然保留在我的全部媒体中");
        dialog.getLeftText().setText("删除");
        dialog.getLeftText().setTextColor(activity.getResources().getColor(R.color.red_ff001f));
        dialog.getRightText().setText("取消");
        dialog.getRightText().setBackgroundResource(R.drawable.rectangle_gray_e9e9e9_radius_2);
        dialog.setListener(new GroupDeleteDialogListener(this));
    }

    final void destroyGroup() {
        activity.showEmptyPrompt(layout, Color.WHITE);

        Map<String, Object> params = new HashMap<>();
        params.put("idList", groupIds);

        // After setGroup the list holds exactly one ID, so each request deletes one group.
        HttpClient.getInstance().post("u/mediamix/destroy?",
                params, handler, new GroupDeleteCallback(this));
    }

    /**
     * 设置待删除群组
     *
     * @param bean     被删除的群组实体
     * @param listener action 回调
     */
    public void setGroup(MediaGroupBean bean, GroupDeleteListener listener) {
        if (groupIds == null)
            return;

        // Clearing first drops the previous group, so a repeated setGroup replaces rather than
        // adds to the previous ID.
        groupIds.clear();
        groupIds.add(bean.getId());

        this.listener = listener;

        dialog.show();
    }
}
