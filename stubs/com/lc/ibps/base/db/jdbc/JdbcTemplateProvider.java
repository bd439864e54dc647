package com.lc.ibps.base.db.jdbc;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the framework's provider of a JdbcTemplate per data source alias: it holds the
 * application's data source under DEFAULT_DS_ALIAS and fails for any other alias.
 */
public class JdbcTemplateProvider {

	public static final String DEFAULT_DS_ALIAS = "dataSource_Default";

	private final JdbcTemplate jdbcTemplate;

	public JdbcTemplateProvider(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public JdbcTemplate getJdbcTemplate(String dsAlias) {
		if (!DEFAULT_DS_ALIAS.equals(dsAlias)) {
			throw new IllegalArgumentException(String.format("No data source with alias '%s'", dsAlias));
		}
		return jdbcTemplate;
	}
}
