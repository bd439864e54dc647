package com.jd.platform.async.wrapper;

/**
 * Stand-in for asyncTool's wrapper of a worker; the module only receives a map of them.
 */
public class WorkerWrapper<T, V> {
}
