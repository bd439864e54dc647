package com.lc.ibps.base.datasource.dynamic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the framework's dynamic data source holder: keeps the thread's data source alias and
 * logs each switch and clear. No routing data source reads it here.
 */
public class DbContextHolder {

	private static final Logger logger = LoggerFactory.getLogger(DbContextHolder.class);

	private static final ThreadLocal<String> DATA_SOURCE = new ThreadLocal<>();

	public static void setDataSource(String dsAlias, String dbType) {
		logger.info("Switch data source to {} ({}).", dsAlias, dbType);
		DATA_SOURCE.set(dsAlias);
	}

	public static void clearDataSource() {
		logger.info("Clear data source {}.", DATA_SOURCE.get());
		DATA_SOURCE.remove();
	}
}
