package com.sydefen.framework.share;

import com.sydefen.framework.share.domain.ShareData;

/**
 * Holds the share in progress and hands the SDKs' results to its callback. One share runs at a
 * time: setting a new one replaces the previous callback.
 */
public class ShareDispatcher {

	private static final ShareDispatcher instance = new ShareDispatcher();

	private volatile ShareData shareData;
	private volatile ShareCallback callback;

	public static ShareDispatcher getInstance() {
		return instance;
	}

	public void setShareData(ShareData shareData, ShareCallback callback) {
		this.shareData = shareData;
		this.callback = callback;
	}

	public void onStart() {
		ShareCallback cb = callback;
		if (cb != null) {
			cb.onStart();
		}
	}

	/** A result that names no share is reported for the share in progress. */
	public void onSuccess(Object resp, ShareData data) {
		ShareCallback cb = callback;
		if (cb != null) {
			cb.onSuccess(resp, data != null ? data : shareData);
		}
	}

	public void onError(Exception e) {
		ShareCallback cb = callback;
		if (cb != null) {
			cb.onError(e);
		}
	}

	public void onCancel() {
		ShareCallback cb = callback;
		if (cb != null) {
			cb.onCancel();
		}
	}
}
