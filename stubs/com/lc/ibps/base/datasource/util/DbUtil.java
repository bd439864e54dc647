package com.lc.ibps.base.datasource.util;

import com.lc.ibps.base.core.util.AppUtil;

/**
 * Stand-in for the framework's database helpers: the current database type is the setting db.dbType.
 */
public class DbUtil {

	public static String getCurDBtype() {
		return AppUtil.getProperty("db.dbType", "mysql");
	}
}
