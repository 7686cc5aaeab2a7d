package com.sydefen.framework.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A handler object, but using weak ref to Activity or Fragment instances. This class can be used
 * when the Handler is used to post messages delayed or postAtTime, and the user leaves the
 * Activity or Fragment. Can avoid memory leak.
 */
public class WeakHandler extends Handler {

	private WeakReference<MessageReceiver> targetRef;

	public WeakHandler(MessageReceiver receiver) {
		super();
		this.targetRef = new WeakReference<MessageReceiver>(receiver);
	}

	/**
	 * r is dropped if the receiver has already been collected. This is checked when posting, not
	 * when r runs.
	 */
	public void postIfAlive(Runnable r) {
		if (this.targetRef != null) {
			MessageReceiver activity = this.targetRef.get();
			if (activity != null) {
				post(r);
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages that arrive after the receiver is collected are ignored.
		MessageReceiver activity = this.targetRef.get();
		if (activity != null) {
			activity.onMessage(msg);
		}
	}

}
