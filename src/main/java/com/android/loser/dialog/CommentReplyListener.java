/*
 * Receives the reply text and its comment after a successful reply post.
 */
package com.android.loser.dialog;

import com.android.loser.domain.media.CommentListBean;

public interface CommentReplyListener
{
    public void onReply(String content, CommentListBean comment);
}
