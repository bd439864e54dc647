/*
 * Spring factory bean for the tenant operator. Setters collect the database type, JDBC template,
 * common DAO and dialect. getObject then builds the matching operator through DatabaseFactory and
 * hands it those last three.
 */
package com.lc.ibps.saas.base.db.tenant.factory;

import com.lc.ibps.base.db.mybatis.Dialect;
import com.lc.ibps.base.framework.table.ICommonDao;
import com.lc.ibps.saas.base.db.tenant.operator.ITenantOperator;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.jdbc.core.JdbcTemplate;

public class TenantOperatorFactoryBean implements FactoryBean<ITenantOperator> {

	/**
	 * This default only applies if setDbType is never called; TenantDatabaseConfigure always sets
	 * it from db.dbType.
	 */
	private String dbType = "mysql";

	private ITenantOperator tenantOperator;

	private JdbcTemplate jdbcTemplate;

	private ICommonDao<?> commonDao;

	private Dialect dialect;

	@Override
	public ITenantOperator getObject() throws Exception {
		// Each call builds a new operator and overwrites this field. The setters must run first,
		// or the operator is given nulls.
		this.tenantOperator = DatabaseFactory.getTenantOperator(dbType);
		tenantOperator.setJdbcTemplate(jdbcTemplate);
		tenantOperator.setCommonDao(commonDao);
		tenantOperator.setDialect(dialect);
		return tenantOperator;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public void setCommonDao(ICommonDao<?> commonDao) {
		this.commonDao = commonDao;
	}

	public void setDialect(Dialect dialect) {
		this.dialect = dialect;
	}

	@Override
	public Class<?> getObjectType() {
		return ITenantOperator.class;
	}

	@Override
	public boolean isSingleton() {
		// Because it reports singleton, Spring caches the first object from getObject and shares
		// it.
		return true;
	}
}
