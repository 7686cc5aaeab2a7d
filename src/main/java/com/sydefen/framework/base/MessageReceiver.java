/*
 * Callback through which WeakHandler passes each handled Message to its owner.
 */
package com.sydefen.framework.base;

import android.os.Message;

public abstract interface MessageReceiver
{

	public abstract void onMessage(Message msg);

}
