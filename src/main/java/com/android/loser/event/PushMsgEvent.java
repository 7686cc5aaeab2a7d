/*
 * Serializable holder for a single PushMessage; getMsg returns null until setMsg supplies one.
 */
package com.android.loser.event;

import com.android.loser.domain.PushMessage;

import java.io.Serializable;

/**
 * 推送消息到达
 */
public class PushMsgEvent implements Serializable {

    private PushMessage msg;

    public PushMessage getMsg() {
        return msg;
    }

    public void setMsg(PushMessage msg) {
        this.msg = msg;
    }
}
