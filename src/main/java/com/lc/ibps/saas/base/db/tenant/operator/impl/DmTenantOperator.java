/*
 * Tenant operator for DM; only the type name "dm" is its own.
 */
package com.lc.ibps.saas.base.db.tenant.operator.impl;

import com.lc.ibps.saas.base.db.tenant.operator.BaseTenantOperator;

/**
 * <pre>
 * 描述：达梦租户数据库操作类，租户空间为SCHEMA
 * </pre>
 */
public class DmTenantOperator extends BaseTenantOperator {

	@Override
	public String getDbType() {
		return "dm";
	}
}
