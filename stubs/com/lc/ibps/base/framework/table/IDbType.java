package com.lc.ibps.base.framework.table;

import com.lc.ibps.base.db.mybatis.Dialect;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the framework's database-type aware component.
 */
public interface IDbType {

	String getDbType();

	void setJdbcTemplate(JdbcTemplate jdbcTemplate);

	void setCommonDao(ICommonDao<?> commonDao);

	void setDialect(Dialect dialect);
}
