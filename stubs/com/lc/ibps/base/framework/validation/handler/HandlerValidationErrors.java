package com.lc.ibps.base.framework.validation.handler;

/**
 * Stand-in for the framework's validation result: the error message, null where there is none.
 */
public class HandlerValidationErrors {

	private final String message;

	public HandlerValidationErrors(String message) {
		this.message = message;
	}

	public boolean hasError() {
		return null != message;
	}

	@Override
	public String toString() {
		return String.valueOf(message);
	}
}
