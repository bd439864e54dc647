package com.lc.ibps.base.db.table.base;

import com.lc.ibps.base.db.mybatis.Dialect;
import com.lc.ibps.base.framework.table.ICommonDao;
import com.lc.ibps.base.framework.table.IDbType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the framework's base of database-type aware components: keeps what it is given and
 * a logger for the subclass.
 */
public abstract class BaseDbType implements IDbType {

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	protected JdbcTemplate jdbcTemplate;

	protected ICommonDao<?> commonDao;

	protected Dialect dialect;

	@Override
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	@Override
	public void setCommonDao(ICommonDao<?> commonDao) {
		this.commonDao = commonDao;
	}

	@Override
	public void setDialect(Dialect dialect) {
		this.dialect = dialect;
	}
}
