/*
 * Holds two int values, platform and status, through plain getters and setters with no checks;
 * both read 0 until set.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

/**
 * @Description: 绑定媒体选择的状态对象
 */
public class BindMediaSelectBean implements Serializable {
	
	private int platform;
	
	private int status;

	public int getPlatform() {
		return platform;
	}

	public int getStatus() {
		return status;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
