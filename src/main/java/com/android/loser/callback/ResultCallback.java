/*
 * Two hooks, onSuccess and onFailure, each receiving a RequestResult.
 */
package com.android.loser.callback;

import com.android.loser.domain.RequestResult;

public interface ResultCallback {

	public void onSuccess(RequestResult requestResult);
	
	public void onFailure(RequestResult requestResult);
}
