/*
 * Shows the system message in MessagesActivity from a successful response. Overlays on rootLayout
 * are removed, and the first entry of the "list" array goes to showSystemMessage.
 */
package com.android.loser.activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.MessageListBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

import java.util.List;

class MessageListCallback implements ResultCallback {

    final MessagesActivity activity;

    MessageListCallback(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        // The overlays are removed before parsing, so they go away even if parsing throws.
        activity.removeOverlays(activity.rootLayout);

        try {
            JSONObject json = JSONObject.parseObject(result.getJson());
            String listStr = json.getString("list");
            List<MessageListBean> list = JSONArray.parseArray(listStr, MessageListBean.class);
            if (list != null && list.size() > 0) {
                MessageListBean systemMsgBean = list.get(0);
                activity.showSystemMessage(systemMsgBean);
            }
            // Unlike the deal-message callback, this updates the unread dot even when the list is
            // empty. A parse exception skips it.
            activity.updateUnreadDot();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(RequestResult result) {

    }
}
