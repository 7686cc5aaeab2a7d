/*
 * Handles the reply to MediaUncollector.deleteMedia. On success it toasts, calls removeOverlays
 * and posts a DelMediaEvent with the uncollected media list, then a MediaTagChangeEvent, both on
 * the default EventBus; failure shows the request error.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.event.MediaTagChangeEvent;
import com.android.loser.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

class UncollectCallback implements ResultCallback {
    final MediaUncollector presenter;

    UncollectCallback(MediaUncollector presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(RequestResult result) {
        presenter.activity.showToast("取消收藏成功");

        presenter.activity.removeOverlays(presenter.layout);

        // Uses the uncollector's current mediaList field, read when the reply arrives.
        EventBus.getDefault().post(new DelMediaEvent(presenter.mediaList));

        EventBus.getDefault().post(new MediaTagChangeEvent());
    }

    @Override
    public void onFailure(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        presenter.activity.showRequestError(result);
    }
}
