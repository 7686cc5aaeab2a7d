/*
 * Serializable entry for one message in a list, holding its text, title, an integer messageType, a
 * long pushtime and a MessageListContentParamBean of extra parameters, each read and written
 * through plain accessors without validation.
 */
package com.android.loser.domain;

import java.io.Serializable;

public class MessageListBean implements Serializable{

	private String message;
	private MessageListContentParamBean contentParam;
	private long pushtime;
	private int messageType;
	private String title;
	
	public MessageListContentParamBean getContentParam() {
		return contentParam;
	}
	public String getMessage() {
		return message;
	}
	
	public int getMessageType() {
		return messageType;
	}
	public long getPushtime() {
		return pushtime;
	}
	public String getTitle() {
		return title;
	}
	public void setContentParam(MessageListContentParamBean contentParam) {
		this.contentParam = contentParam;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public void setPushtime(long pushtime) {
		this.pushtime = pushtime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	
}
