/*
 * Oracle tenant operator: it reports the type "oracle" and adds a configured password parameter
 * before the base class creates the tenant space.
 */
package com.lc.ibps.saas.base.db.tenant.operator.impl;

import cn.hutool.core.util.ArrayUtil;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.saas.base.db.tenant.operator.BaseTenantOperator;

/**
 * <pre>
 * 描述：Oracle租户数据库操作类，租户空间为用户
 * </pre>
 */
public class OracleTenantOperator extends BaseTenantOperator {

	@Override
	public String getDbType() {
		return "oracle";
	}

	/**
	 * The tenant user's password, ${password} in schema.create.sql, is the setting
	 * db.tenant.oracle.password.
	 */
	@Override
	protected void createTenantInternal1(String dsAlias, String schemaName, OperatorParamter... operatorParamters) {
		// An unset setting gives an empty password. The password is appended after the caller's
		// parameters and leaves them in their order.
		OperatorParamter password = new OperatorParamter("password", AppUtil.getProperty("db.tenant.oracle.password", ""));
		super.createTenantInternal1(dsAlias, schemaName, ArrayUtil.append(operatorParamters, password));
	}
}
