package com.lc.ibps.base.framework.model;

import java.io.Serializable;

/**
 * Stand-in for the framework's operator parameter: a key and a value.
 */
public class OperatorParamter implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String key;

	private final String value;

	public OperatorParamter(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public static class Builder {

		public static Builder create() {
			return new Builder();
		}

		/**
		 * The value of the first parameter with the key, null where there is none.
		 */
		public String get(String key, OperatorParamter... operatorParamters) {
			for (OperatorParamter operatorParamter : operatorParamters) {
				if (key.equals(operatorParamter.getKey())) {
					return operatorParamter.getValue();
				}
			}
			return null;
		}
	}
}
