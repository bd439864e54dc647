package com.lc.ibps.base.core.exception;

/**
 * Stand-in for the framework's assertions: a failed one throws NotRequiredI18nException with the
 * given message and state code.
 */
public class Assert {

	public static void isTrue(boolean expression, String message, int state) {
		if (!expression) {
			throw new NotRequiredI18nException(state, message);
		}
	}

	public static void notNull(Object object, String message, int state) {
		isTrue(null != object, message, state);
	}
}
