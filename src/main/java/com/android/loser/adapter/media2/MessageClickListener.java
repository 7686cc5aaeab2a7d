/*
 * On an avatar tap, reads the EMMessage stored as the view's tag and opens that message's user
 * homepage through ImUtils with the adapter's context.
 */
package com.android.loser.adapter.media2;

import android.view.View;

import com.android.loser.util.ImUtils;
import com.hyphenate.chat.EMMessage;

class MessageClickListener implements View.OnClickListener{

    final ChatMessageAdapter adapter;

    MessageClickListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        EMMessage message = (EMMessage) v.getTag();
        ImUtils.openUserHomepage(adapter.context, message);
    }

}
