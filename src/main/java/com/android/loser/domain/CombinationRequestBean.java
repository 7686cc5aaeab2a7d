/*
 * Serializable description of one request, made of an HTTP-style method string, a url and a body
 * map of named values, with plain accessors only.
 */
package com.android.loser.domain;

import java.io.Serializable;
import java.util.Map;

public class CombinationRequestBean implements Serializable{

	private String method;
	private String url;
	private Map<String,Object> body;
	
	public Map<String,Object> getBody() {
		return body;
	}
	public String getMethod() {
		return method;
	}
	public String getUrl() {
		return url;
	}
	public void setBody(Map<String,Object> body) {
		this.body = body;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
}
