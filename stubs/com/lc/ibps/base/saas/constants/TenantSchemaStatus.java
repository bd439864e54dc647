package com.lc.ibps.base.saas.constants;

/**
 * Stand-in for the framework's states of a tenant schema record.
 */
public enum TenantSchemaStatus {
	CREATED("created"),
	DROPING("droping"),
	ERROR("error");

	private final String value;

	TenantSchemaStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
