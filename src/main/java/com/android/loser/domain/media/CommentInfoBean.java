/*
 * Mutable record of one comment: a string id, an int quality value, a long add time and text
 * content. Setters store values unchecked, so strings stay null and numbers stay zero until set.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

public class CommentInfoBean implements Serializable {
	
	private String commentId;
	
	private int commentQuality;
	
	/**
	 * Kept as a long; nothing here fixes or converts its unit, so whoever fills it decides that.
	 */
	private long addTime;
	
	private String content;

	public long getAddTime() {
		return addTime;
	}

	public String getCommentId() {
		return commentId;
	}

	public int getCommentQuality() {
		return commentQuality;
	}
	

	public String getContent() {
		return content;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setCommentQuality(int commentQuality) {
		this.commentQuality = commentQuality;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
}
