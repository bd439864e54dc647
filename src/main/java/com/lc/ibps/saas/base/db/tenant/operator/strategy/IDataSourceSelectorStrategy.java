package com.lc.ibps.saas.base.db.tenant.operator.strategy;

/**
 * <pre>
 * 描述：数据源选择策略
 * </pre>
 */
public interface IDataSourceSelectorStrategy {

	/**
	 * The alias of the data source that a new schema of the provider goes into.
	 */
	String calcDsAlias(String providerId);
}
