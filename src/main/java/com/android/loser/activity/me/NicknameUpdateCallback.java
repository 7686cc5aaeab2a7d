/*
 * Applies a nickname change after the server accepts it.
 */
package com.android.loser.activity.me;

import com.android.loser.UserManager;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;
import com.hyphenate.chat.EMClient;

class NicknameUpdateCallback implements ResultCallback {
    final EditInfoActivity activity;
    final String nickName;

    NicknameUpdateCallback(EditInfoActivity activity, String nickName) {
        this.activity = activity;
        this.nickName = nickName;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // nickName was captured when the request was sent. Only on success is it set on
        // activity.user, saved through UserManager and pushed to the Hyphenate chat client before
        // showNickname refreshes the view. A failure keeps the old nickname and shows the request
        // error.
        activity.user.setNickName(nickName);
        UserManager.getInstance().saveUser(activity.user);
        EMClient.getInstance().updateCurrentUserNick(activity.user.getNickName());
        activity.showNickname();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
