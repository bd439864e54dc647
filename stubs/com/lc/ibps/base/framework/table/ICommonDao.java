package com.lc.ibps.base.framework.table;

/**
 * Stand-in for the framework's common DAO; the module only passes it on to its operators.
 */
public interface ICommonDao<T> {
}
