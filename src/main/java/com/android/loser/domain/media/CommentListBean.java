/*
 * Groups three records for one list entry: a CommentInfoBean, a CommentReplyInfoBean and a
 * MediaUserBean. Each is stored and returned as the same reference passed to its setter.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

public class CommentListBean implements Serializable {
	
	private CommentInfoBean commentInfo;
	
	/**
	 * Null until setReplyInfo is called, so callers must check it before reading its fields.
	 */
	private CommentReplyInfoBean replyInfo;
	
	private MediaUserBean userInfo;

	public CommentInfoBean getCommentInfo() {
		return commentInfo;
	}

	public CommentReplyInfoBean getReplyInfo() {
		return replyInfo;
	}

	public MediaUserBean getUserInfo() {
		return userInfo;
	}

	public void setCommentInfo(CommentInfoBean commentInfo) {
		this.commentInfo = commentInfo;
	}

	public void setReplyInfo(CommentReplyInfoBean replyInfo) {
		this.replyInfo = replyInfo;
	}

	public void setUserInfo(MediaUserBean userInfo) {
		this.userInfo = userInfo;
	}
}
