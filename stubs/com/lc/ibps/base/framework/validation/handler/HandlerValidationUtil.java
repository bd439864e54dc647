package com.lc.ibps.base.framework.validation.handler;

import com.lc.ibps.base.framework.validation.handler.impl.UniqueHandlerValidation;

/**
 * Stand-in for the framework's handler validation: a unique validator locks its key in validate and
 * processAfterInvoke releases it.
 */
public class HandlerValidationUtil {

	public static IHandlerValidator<UniqueHandlerValidation> createUniqueHandlerValidator2(String key, String action, String message, Object data) {
		return new UniqueHandlerValidation(action);
	}

	public static void processAfterInvoke(IHandlerValidator<?> validator) {
		if (validator instanceof UniqueHandlerValidation) {
			((UniqueHandlerValidation) validator).unlock();
		}
	}
}
