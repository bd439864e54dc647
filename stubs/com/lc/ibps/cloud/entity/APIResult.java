package com.lc.ibps.cloud.entity;

/**
 * Stand-in for the framework's API result: a state (200 is success), a cause and the data.
 */
public class APIResult<T> {

	public static final int SUCCESS = 200;

	private final int state;

	private final String cause;

	private final T data;

	public APIResult(int state, String cause, T data) {
		this.state = state;
		this.cause = cause;
		this.data = data;
	}

	public boolean isSuccess() {
		return SUCCESS == state;
	}

	public int getState() {
		return state;
	}

	public String getCause() {
		return cause;
	}

	public T getData() {
		return data;
	}
}
