/*
 * On click, builds a text message from the pending extras' label and shareText and sends it
 * through MessagesActivity together with those extras. It then posts a ShareEvent on the default
 * EventBus, shows a toast and goes back.
 */
package com.android.loser.activity;

import android.view.View;

import com.android.loser.domain.me.EMMessageExtras;
import com.android.loser.event.ShareEvent;
import com.android.loser.util.ImUtils;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.eventbus.EventBus;

class ShareClickListener implements View.OnClickListener {

    final MessagesActivity activity;
    final String shareText;

    ShareClickListener(MessagesActivity activity, String shareText) {
        this.activity = activity;
        this.shareText = shareText;
    }

    @Override
    public void onClick(View v) {
        // One read of the pending extras supplies both the message label and the extras passed to
        // sendMessage, so the two always match.
        EMMessageExtras pendingExtras = ImUtils.getInstance().getPendingExtras();
        String tag = ImUtils.getExtrasLabel(pendingExtras);
        EMMessage newMessage = EMMessage.createTxtSendMessage(tag, shareText);
        activity.sendMessage(newMessage, pendingExtras);
        EventBus.getDefault().post(new ShareEvent(shareText));
        activity.showToast("分享成功");
        activity.onBackPressed();
    }
}
