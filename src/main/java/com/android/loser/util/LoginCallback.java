/*
 * Handles the result of the chat login started by ImUtils.loginToChat. Errors and progress are
 * only logged. On success it loads all local conversations and then runs ContactNicknameTask on a
 * new thread, using the user held here. An exception from either step is caught and printed.
 */
package com.android.loser.util;

import com.android.loser.domain.UserBean;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sydefen.framework.util.Logger;

class LoginCallback implements EMCallBack {
    final ImUtils imUtils;
    final UserBean user;

    LoginCallback(ImUtils ImUtils, UserBean user) {
        this.imUtils = ImUtils;
        this.user = user;
    }

    @Override
    public void onError(int code, String error) {
        Logger.debug("IMUtils", "login hx error, code = " + code + ",error = " + error);
    }

    @Override
    public void onProgress(int progress, String status) {
        Logger.debug("IMUtils", "login hx status = " + status);
    }

    @Override
    public void onSuccess() {
        Logger.debug("IMUtils", "login hx success");
        // load all local conversations
        try {
            EMClient.getInstance().chatManager().loadAllConversations();
            // Runs on a separate thread, so this callback returns without waiting for the nickname
            // update.
            new Thread(new ContactNicknameTask(this)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
