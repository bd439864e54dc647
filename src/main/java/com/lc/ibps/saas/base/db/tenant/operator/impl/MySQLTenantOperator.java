/*
 * Tenant operator for MySQL and MariaDB, which both report the type "mysql".
 */
package com.lc.ibps.saas.base.db.tenant.operator.impl;

import com.lc.ibps.saas.base.db.tenant.operator.BaseTenantOperator;

/**
 * <pre>
 * 描述：MySQL/MariaDB租户数据库操作类，租户空间为数据库
 * </pre>
 */
public class MySQLTenantOperator extends BaseTenantOperator {

	@Override
	public String getDbType() {
		return "mysql";
	}
}
