package com.lc.ibps.cloud.mq.core.constants;

/**
 * Stand-in for the message queue's message types.
 */
public enum MessageType {
	INNER("inner");

	private final String value;

	MessageType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
