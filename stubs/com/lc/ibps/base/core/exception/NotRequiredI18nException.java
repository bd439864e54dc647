package com.lc.ibps.base.core.exception;

/**
 * Stand-in for the framework's exception with a state code and a message that is not translated.
 */
public class NotRequiredI18nException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int state;

	public NotRequiredI18nException(int state, String message) {
		super(message);
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
