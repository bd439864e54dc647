/*
 * Maps a database type string to a new tenant operator instance for that database and throws when
 * the string is not a known name. TenantOperatorFactoryBean calls it on each getObject call, so
 * every call yields a fresh operator that has no JDBC template, DAO or dialect set yet.
 */
package com.lc.ibps.saas.base.db.tenant.factory;

import com.lc.ibps.saas.base.db.tenant.operator.ITenantOperator;
import com.lc.ibps.saas.base.db.tenant.operator.impl.DB2TenantOperator;
import com.lc.ibps.saas.base.db.tenant.operator.impl.DmTenantOperator;
import com.lc.ibps.saas.base.db.tenant.operator.impl.H2TenantOperator;
import com.lc.ibps.saas.base.db.tenant.operator.impl.MySQLTenantOperator;
import com.lc.ibps.saas.base.db.tenant.operator.impl.OracleTenantOperator;
import com.lc.ibps.saas.base.db.tenant.operator.impl.PostgreTenantOperator;
import com.lc.ibps.saas.base.db.tenant.operator.impl.SQLServerTenantOperator;

import org.springframework.context.annotation.Bean;

/**
 * <pre>
 * 描述：数据库工厂
 * </pre>
 */
public class DatabaseFactory {
	public static String EXCEPTION_MSG = "没有设置合适的数据库类型";

	/**
	 * @param dbType 数据库类型
	 * @return 租户数据库操作抽象类
	 * @throws Exception
	 */
	@Bean
	public static ITenantOperator getTenantOperator(String dbType) throws Exception {
		ITenantOperator tenantOperator = null;
		// Comparisons are exact and case-sensitive, so "MySQL" or a null type matches no branch
		// and reaches the exception below.
		if ("oracle".equals(dbType)) {
			tenantOperator = new OracleTenantOperator();
		} else if ("mysql".equals(dbType)) {
			tenantOperator = new MySQLTenantOperator();
		} else if ("mssql".equals(dbType) || "mssql".equals(dbType) || "microsoft sql server".equals(dbType)) {
			tenantOperator = new SQLServerTenantOperator();
		} else if ("db2".equals(dbType)) {
			tenantOperator = new DB2TenantOperator();
		} else if ("h2".equals(dbType)) {
			tenantOperator = new H2TenantOperator();
		} else if ("dm".equals(dbType)) {
			tenantOperator = new DmTenantOperator(); // 达梦数据库的实现
		} else if ("postgres".equals(dbType)) {
			tenantOperator = new PostgreTenantOperator();
		} else{
			// This is a checked Exception, so getObject in the factory bean declares it and
			// TenantDatabaseConfigure never sees it at bean creation.
			throw new Exception(EXCEPTION_MSG);
		}

		return tenantOperator;
	}
}
