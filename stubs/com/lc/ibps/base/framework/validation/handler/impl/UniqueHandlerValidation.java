package com.lc.ibps.base.framework.validation.handler.impl;

import com.lc.ibps.base.framework.validation.handler.HandlerValidationErrors;
import com.lc.ibps.base.framework.validation.handler.IHandlerValidator;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the framework's unique validation: a key can be held by one validator at a time, in
 * this process.
 */
public class UniqueHandlerValidation implements IHandlerValidator<UniqueHandlerValidation> {

	private static final Set<String> LOCKED_KEYS = ConcurrentHashMap.newKeySet();

	private final String action;

	private String lockedKey;

	public UniqueHandlerValidation(String action) {
		this.action = action;
	}

	@Override
	public HandlerValidationErrors validate(String key) {
		if (LOCKED_KEYS.add(key)) {
			lockedKey = key;
			return new HandlerValidationErrors(null);
		}
		return new HandlerValidationErrors(String.format("任务[%s]正在%s，请稍后再试", key, action));
	}

	/**
	 * Releases the key only where this validator locked it.
	 */
	public void unlock() {
		if (null != lockedKey) {
			LOCKED_KEYS.remove(lockedKey);
			lockedKey = null;
		}
	}
}
