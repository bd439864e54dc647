package com.lc.ibps.base.core.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;
import org.springframework.util.StopWatch;

/**
 * Stand-in for the framework's stop watches: times a step under an id and logs the time at the
 * level given when it started.
 */
public class StopWatchUtil {

	private static final Logger logger = LoggerFactory.getLogger(StopWatchUtil.class);

	private static final Map<String, StopWatch> WATCHES = new ConcurrentHashMap<>();

	private static final Map<String, Level> LEVELS = new ConcurrentHashMap<>();

	public static void initAndStartLocal(String id, Level level, String name, String taskName) {
		StopWatch watch = new StopWatch(name);
		watch.start(taskName);
		WATCHES.put(id, watch);
		LEVELS.put(id, level);
	}

	public static void stopAndPrintLocal(String id, String name) {
		StopWatch watch = WATCHES.remove(id);
		Level level = LEVELS.remove(id);
		watch.stop();
		String message = String.format("%s took %d ms", name, watch.getTotalTimeMillis());
		switch (level) {
		case ERROR: logger.error(message); break;
		case WARN: logger.warn(message); break;
		case INFO: logger.info(message); break;
		case DEBUG: logger.debug(message); break;
		default: logger.trace(message);
		}
	}
}
