package com.android.loser.callback;

/**
 * A handle on a running request; cancel() stops it, and then nothing is delivered.
 */
public interface VoidCallback {

	public void cancel();
}
