/*
 * Serializable holder for one PushMessage, which stays null until setMsg is called.
 */
package com.android.loser.event;

import com.android.loser.domain.PushMessage;

import java.io.Serializable;

/**
 * 与用户无关的消息到达
 */
public class PushMessageArrivedEvent implements Serializable {

	private PushMessage msg;

	public PushMessage getMsg() {
		return msg;
	}

	public void setMsg(PushMessage msg) {
		this.msg = msg;
	}
}
