/*
 * Pairs a string key with a long timestamp, both set once in the constructor; no setters exist.
 */
package com.android.loser.event;

/**
 * 带时间戳的键
 */
public class TimestampedKey {
	private String key;
	private long timestamp;
	public TimestampedKey(String key, long timestamp) {
		super();
		this.key = key;
		this.timestamp = timestamp;
	}
	public String getKey() {
		return key;
	}
	public long getTimestamp() {
		return timestamp;
	}
}
