/*
 * Handles the server response to a comment reply sent by CommentReplyDialog.
 */
package com.android.loser.dialog;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.CommentReplyInfoBean;
import com.android.loser.callback.ResultCallback;

class ReplyRequestCallback implements ResultCallback
{
    final CommentReplyDialog dialog;
    final String content;

    ReplyRequestCallback(CommentReplyDialog dialog, String content)
    {
        this.dialog = dialog;
        this.content = content;
    }

    @Override
    public void onSuccess(RequestResult rr)
    {
        // The reply is recorded on the comment only when a listener is set. Its text is the
        // content captured at send time, and its id comes from the commentId field of the response
        // JSON.
        if (dialog.replyListener != null) {
            CommentReplyInfoBean replyInfo = new CommentReplyInfoBean();
            replyInfo.setContent(content);
            replyInfo.setCommentId(JSON.parseObject(rr.getJson()).getString("commentId"));
            dialog.comment.setReplyInfo(replyInfo);
            dialog.replyListener.onReply(dialog.inputEt.getText().toString().trim(), dialog.comment);
            dialog.inputEt.setText("");
        }

        dialog.activity.removeOverlays(dialog.layout);
        dialog.activity.showToast(rr.getMessage());
        dialog.dismiss();
    }

    /**
     * On failure the dialog stays open with its text, so the user can retry.
     */
    @Override
    public void onFailure(RequestResult rr)
    {
        dialog.activity.removeOverlays(dialog.layout);
        dialog.activity.showRequestError(rr);
    }
}
