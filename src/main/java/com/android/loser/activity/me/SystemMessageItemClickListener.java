/*
 * Opens the target of a tapped system message. It copies the message type and content parameter
 * into a new PushMessage and hands it to PushMessageHandler.openTarget.
 */
package com.android.loser.activity.me;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.domain.MessageListBean;
import com.android.loser.domain.PushMessage;
import com.android.loser.action.PushMessageHandler;

class SystemMessageItemClickListener implements AdapterView.OnItemClickListener {
        final SystemMessagesActivity activity;
        SystemMessageItemClickListener(SystemMessagesActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is used as a direct index into messages, which requires the list rows to
            // match that list one to one.
            MessageListBean bean = activity.messages.get(position);
            PushMessage msg = new PushMessage();
            msg.setType(bean.getMessageType());
            msg.setParam(bean.getContentParam());
            PushMessageHandler.openTarget(activity, msg);
        }
    }
