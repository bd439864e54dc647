package com.lc.ibps.base.framework.validation.handler;

/**
 * Stand-in for the framework's handler validator.
 */
public interface IHandlerValidator<T> {

	HandlerValidationErrors validate(String key);
}
