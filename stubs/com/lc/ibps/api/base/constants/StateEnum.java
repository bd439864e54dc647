package com.lc.ibps.api.base.constants;

/**
 * Stand-in for the framework's state codes, with the two the module uses.
 */
public enum StateEnum {
	ERROR_SAAS_TENANT_DROP_INTERNAL(6100101, "删除租户空间发生错误"),
	ERROR_PARAMETER_SCHEMAENTITY_REQUIRED(6100102, "租户空间参数不能为空");

	private final int code;
	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
