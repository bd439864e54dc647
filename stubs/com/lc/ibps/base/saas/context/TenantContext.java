package com.lc.ibps.base.saas.context;

/**
 * Stand-in for the framework's tenant context: the thread's current tenant id, tenant data source
 * alias and tenant token.
 */
public class TenantContext {

	private static final ThreadLocal<String> CURRENT_TENANT_ID = new ThreadLocal<>();

	private static final ThreadLocal<String> TENANT_DS_ALIAS = new ThreadLocal<>();

	private static final ThreadLocal<String> TENANT_TOKEN = new ThreadLocal<>();

	public static String getCurrentTenantId() {
		return CURRENT_TENANT_ID.get();
	}

	public static void setCurrentTenantId(String tenantId) {
		CURRENT_TENANT_ID.set(tenantId);
	}

	public static void clearCurrentTenantId() {
		CURRENT_TENANT_ID.remove();
	}

	public static String getTenantDsAlias() {
		return TENANT_DS_ALIAS.get();
	}

	public static void setTenantDsAlias(String dsAlias) {
		TENANT_DS_ALIAS.set(dsAlias);
	}

	public static void clearTenantDsAlias() {
		TENANT_DS_ALIAS.remove();
	}

	public static void setTenantToken(String token) {
		TENANT_TOKEN.set(token);
	}

	public static void clearTenantToken() {
		TENANT_TOKEN.remove();
	}
}
