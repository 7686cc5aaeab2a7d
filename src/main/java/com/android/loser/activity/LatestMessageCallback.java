/*
 * Shows the newest deal message in MessagesActivity. It reads the "list" array from a successful
 * response, passes the first entry to showDealMessage and refreshes the unread dot.
 */
package com.android.loser.activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.MessageListBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

import java.util.List;

class LatestMessageCallback implements ResultCallback {

    final MessagesActivity activity;

    LatestMessageCallback(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        try {
            JSONObject json = JSONObject.parseObject(result.getJson());
            String listStr = json.getString("list");
            List<MessageListBean> list = JSONArray.parseArray(listStr, MessageListBean.class);
            // An absent or empty list changes nothing, not even the unread dot. Parse errors are
            // caught and only printed, and failures are ignored.
            if (list != null && list.size() > 0) {
                MessageListBean msgBean = list.get(0);
                activity.showDealMessage(msgBean);
                activity.updateUnreadDot();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(RequestResult result) {

    }
}
