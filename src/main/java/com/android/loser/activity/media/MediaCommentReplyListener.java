package com.android.loser.activity.media;

import com.android.loser.dialog.CommentReplyListener;
import com.android.loser.domain.media.CommentListBean;

class MediaCommentReplyListener implements CommentReplyListener {
    final MediaCommentListActivity activity;

    MediaCommentReplyListener(MediaCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(String content, CommentListBean commentListBean) {
        for (int i = 0; i < activity.commentList.size(); i++) {
            CommentListBean bean = activity.commentList.get(i);
            // Matches when the stored id equals the replied id. Only the first
            // match gets the reply info before the adapter refreshes.
            if (bean.getCommentInfo().getCommentId().equals(commentListBean.getCommentInfo().getCommentId())) {
                bean.setReplyInfo(commentListBean.getReplyInfo());
                activity.adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
