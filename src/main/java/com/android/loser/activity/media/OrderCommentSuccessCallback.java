/*
 * Routes the order list reply on the comment success screen: success goes to onCommentListLoaded,
 * and failure hides tipsView before onListLoadFailed handles the result. Overlays are removed
 * first in both cases.
 */
package com.android.loser.activity.media;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class OrderCommentSuccessCallback implements ResultCallback {
    final AddMediaOrderCommentSuccessActivity activity;

    OrderCommentSuccessCallback(AddMediaOrderCommentSuccessActivity addMediaOrderCommentSuccessActivity) {
        this.activity = addMediaOrderCommentSuccessActivity;
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onSuccess(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        this.activity.onCommentListLoaded(requestResult);
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onFailure(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        // 8 is View.GONE.
        this.activity.tipsView.setVisibility(8);
        this.activity.onListLoadFailed(requestResult);
    }
}
