package com.lc.ibps.base.db.table.factory;

import com.lc.ibps.base.db.mybatis.Dialect;

/**
 * Stand-in for the framework's factory of the SQL dialect; the module only passes it on.
 */
public class DialectFactoryBean {

	public Dialect getObject() {
		return new Dialect();
	}
}
