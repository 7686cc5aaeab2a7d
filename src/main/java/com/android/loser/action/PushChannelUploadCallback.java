/*
 * Handles the result of one channel-id upload. A failure raises the owner's retry count and
 * uploads again, and uploadChannelId stops at a count of 3.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;
import com.sydefen.framework.util.Logger;

class PushChannelUploadCallback implements ResultCallback {

    final PushMessageHandler owner;
    final String channelId;

    PushChannelUploadCallback(PushMessageHandler owner, String channelId) {
        this.owner = owner;
        this.channelId = channelId;
    }

    @Override
    public void onSuccess(RequestResult rs) {
        // Setting the count to 3 blocks further uploads until register resets it to 0.
        owner.retryCount = 3;
        Logger.debug("upload channelId success");
    }

    @Override
    public void onFailure(RequestResult rs) {
        owner.retryCount++;
        owner.uploadChannelId(channelId);
    }

}
