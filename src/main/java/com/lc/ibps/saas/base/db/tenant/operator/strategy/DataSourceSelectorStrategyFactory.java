package com.lc.ibps.saas.base.db.tenant.operator.strategy;

import com.lc.ibps.base.db.jdbc.JdbcTemplateProvider;

import java.util.ServiceLoader;

/**
 * <pre>
 * 描述：数据源选择策略工厂
 * </pre>
 */
public class DataSourceSelectorStrategyFactory {

	/**
	 * The application's strategy, named in META-INF/services; else the default one, which answers
	 * the default data source for every provider.
	 */
	public static IDataSourceSelectorStrategy load() {
		for (IDataSourceSelectorStrategy strategy : ServiceLoader.load(IDataSourceSelectorStrategy.class)) {
			return strategy;
		}
		return providerId -> JdbcTemplateProvider.DEFAULT_DS_ALIAS;
	}
}
