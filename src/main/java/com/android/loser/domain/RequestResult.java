/*
 * Serializable outcome of a request, handed to both ResultCallback methods: an integer code, a
 * message, the raw json text and a long systemDate, exposed by plain accessors.
 */
package com.android.loser.domain;

import java.io.Serializable;

public class RequestResult implements Serializable{

	private int code;
	private String message;
	private String json;
	private long systemDate;
	
	
	public int getCode() {
		return code;
	}
	public String getJson() {
		return json;
	}
	public String getMessage() {
		return message;
	}
	public long getSystemDate() {
		return systemDate;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setJson(String json) {
		this.json = json;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setSystemDate(long systemDate) {
		this.systemDate = systemDate;
	}
	
	
	
}
