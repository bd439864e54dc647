/*
 * Tenant operator for SQL Server, which reports the type "mssql".
 */
package com.lc.ibps.saas.base.db.tenant.operator.impl;

import com.lc.ibps.saas.base.db.tenant.operator.BaseTenantOperator;

/**
 * <pre>
 * 描述：SQL Server租户数据库操作类，租户空间为数据库
 * </pre>
 */
public class SQLServerTenantOperator extends BaseTenantOperator {

	@Override
	public String getDbType() {
		return "mssql";
	}
}
