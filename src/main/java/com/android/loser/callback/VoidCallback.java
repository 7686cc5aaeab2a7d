package com.android.loser.callback;

/**
 * Signals that a task has finished, carrying no result.
 */
public interface VoidCallback {

	public void onComplete();
}
