package com.lc.ibps.base.framework.executor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Stand-in for the framework's task runner: start() runs the added tasks on the executor, waits for
 * all of them, shuts the executor down and passes the first failure on.
 */
public class MultiTaskExecutor {

	private final String name;

	private final ExecutorService executorService;

	private final List<Callable<Object>> tasks = new ArrayList<>();

	public MultiTaskExecutor(String name, ExecutorService executorService) {
		this.name = name;
		this.executorService = executorService;
	}

	public void addTask(String taskName, Callable<?> task) {
		tasks.add(task::call);
	}

	public void start() {
		try {
			for (Future<Object> future : executorService.invokeAll(tasks)) {
				future.get();
			}
		} catch (ExecutionException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new IllegalStateException(name, e.getCause());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException(name, e);
		} finally {
			executorService.shutdown();
		}
	}
}
