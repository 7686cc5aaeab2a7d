/*
 * Holds a reply's text with the id of the comment it answers. It is Serializable, so it can be
 * passed whole in an Intent extra.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

/**
 * The seller's reply to a media comment.
 */
public class CommentReplyInfoBean implements Serializable {

    private String commentId;
    private String content;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
