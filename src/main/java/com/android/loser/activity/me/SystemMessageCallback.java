/*
 * Handles a system-message list request. Both outcomes remove overlays and end the pull-to-refresh
 * state. Then success passes the result to handleResult, and failure calls showErrorIfEmpty.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class SystemMessageCallback implements ResultCallback{
        final SystemMessagesActivity activity;
        SystemMessageCallback(SystemMessagesActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            // refreshComplete runs on both paths, so the refresh state ends whatever the outcome.
            activity.ptrLayout.refreshComplete();
            activity.handleResult(result);
        }
        @Override
        public void onFailure(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            activity.ptrLayout.refreshComplete();
            activity.showErrorIfEmpty();
        }
        
    }
