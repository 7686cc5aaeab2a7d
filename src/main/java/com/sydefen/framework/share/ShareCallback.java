/*
 * Receives the stages of one share: start, success with the response and share data, cancel, or
 * error.
 */
package com.sydefen.framework.share;

import com.sydefen.framework.share.domain.ShareData;

public interface ShareCallback {
	public void onStart();

	public void onSuccess(Object resp, ShareData shareData);

	public void onCancel();

	public void onError(Exception e);

}
