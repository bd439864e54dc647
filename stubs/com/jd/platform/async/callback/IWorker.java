package com.jd.platform.async.callback;

import com.jd.platform.async.wrapper.WorkerWrapper;

import java.util.Map;

/**
 * Stand-in for asyncTool's worker: the action that a wrapper runs, and the value it gives when the
 * action fails.
 */
public interface IWorker<T, V> {

	V action(T object, Map<String, WorkerWrapper> allWrappers);

	V defaultValue();
}
