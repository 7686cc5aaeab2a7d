package com.android.loser.fragment.me;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMediaCount;
import com.android.loser.callback.ResultCallback;

class PersonalHomePageCountCallback implements ResultCallback {

	final PersonalHomePageCollectionFragment fragment;

	PersonalHomePageCountCallback(PersonalHomePageCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(RequestResult result) {
		this.fragment.mediaCount = JSON.parseObject(result.getJson(), PtbMediaCount.class);
		// A null parse result, such as from empty JSON, becomes a default object, so
		// updateCountText never sees null.
		if (this.fragment.mediaCount == null) {
			this.fragment.mediaCount = new PtbMediaCount();
		}
		this.fragment.updateCountText();
	}

	/**
	 * Failure is ignored and mediaCount keeps its previous value.
	 */
	@Override
	public void onFailure(RequestResult result) {
	}
}
