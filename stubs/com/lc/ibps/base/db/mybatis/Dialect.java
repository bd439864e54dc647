package com.lc.ibps.base.db.mybatis;

/**
 * Stand-in for the framework's SQL dialect; the module only passes it on to its operators.
 */
public class Dialect {
}
