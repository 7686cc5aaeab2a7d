/*
 * Receives batches of new messages from the chat SDK after ImUtils registers it in init. Each
 * batch goes to ImUtils.handleIncomingMessages for notifications and is then logged as JSON.
 */
package com.android.loser.util;

import com.alibaba.fastjson.JSON;
import com.android.loser.action.chat.BaseMessageListener;
import com.hyphenate.chat.EMMessage;
import com.sydefen.framework.util.Logger;

import java.util.List;

class MessageListener extends BaseMessageListener {
    final ImUtils imUtils;

    MessageListener(ImUtils ImUtils) {
        this.imUtils = ImUtils;
    }

    @Override
    public void onNewMessages(List<EMMessage> messages) {
        imUtils.handleIncomingMessages(messages);
        Logger.debug("IMUtils", "onMessageReceived  : " + JSON.toJSONString(messages));
    }
}
