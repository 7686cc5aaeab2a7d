/*
 * Shows a preview of one comment on MediaBuyDetailActivity from the comment list reply. A
 * non-empty parsed list makes commentLayout visible and binds its first comment to commentView,
 * with the content limited to two lines and the line view hidden. An empty or null list, any
 * exception, or a failed request hides commentLayout instead.
 */
package com.android.loser.activity.media;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.CommentListBean;
import com.android.loser.domain.media.CommentReplyInfoBean;

import java.util.List;

class CommentListCallback implements ResultCallback {
    final MediaBuyDetailActivity activity;

    CommentListCallback(MediaBuyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        try {
            List<CommentListBean> list = JSON.parseArray(
                    result.getJson(), CommentListBean.class);
            // Only list.get(0) is shown; a reply of three comments still previews just the first.
            if (list != null && list.size() != 0) {
                activity.commentLayout.setVisibility(View.VISIBLE);
                CommentListBean bean = list.get(0);
                // The reply is replaced with an empty bean before bind, so no server reply
                // reaches the preview.
                bean.setReplyInfo(new CommentReplyInfoBean());
                activity.commentView.getContentView().setMaxLines(2);
                activity.commentView.getLineView().setVisibility(View.GONE);
                activity.commentView.bind(bean, null);
            } else {
                activity.commentLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            activity.commentLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.commentLayout.setVisibility(View.GONE);
    }
}
