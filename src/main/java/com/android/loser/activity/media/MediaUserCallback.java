/*
 * Loads the media owner for the comment list screen and chains into the comment request. On
 * success it stores the owner's user id as sellerId, binds the header, then calls
 * requestCommentList, so comments are requested only after the owner is known.
 */
package com.android.loser.activity.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.callback.ResultCallback;

class MediaUserCallback implements ResultCallback {
    final MediaCommentListActivity activity;

    MediaUserCallback(MediaCommentListActivity mediaCommentListActivity) {
        this.activity = mediaCommentListActivity;
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onSuccess(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        // Any exception from parsing or binding, including getUserId on a null bean, is caught and
        // turned into the error view, and requestCommentList is not reached.
        try {
            MediaUserBean bean = JSON.parseObject(requestResult.getJson(), MediaUserBean.class);
            // sellerId is set before requestCommentList, which comes next in this block.
            this.activity.sellerId = bean.getUserId();
            this.activity.headerView.bindMediaUser(bean);
            this.activity.requestCommentList();
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.showNetOrServerError(this.activity.rootLayout);
        }
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onFailure(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        this.activity.showNetOrServerError(this.activity.rootLayout);
    }
}
