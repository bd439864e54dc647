/*
 * Drop callback that keeps all of the base class's logging and its operation word unchanged.
 */
package com.lc.ibps.saas.base.db.tenant.process.callback.impl;

/**
 * <pre>
 * 描述：删除租户空间(本地) - 默认回调，只记录日志
 * </pre>
 */
public class DefaultTenantSchemaDropProcessCallback extends BaseTenantSchemaDropProcessCallback {
	private static final long serialVersionUID = 1L;
}
