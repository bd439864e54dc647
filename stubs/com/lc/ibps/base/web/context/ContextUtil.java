package com.lc.ibps.base.web.context;

/**
 * Stand-in for the framework's web context: the thread's current access token.
 */
public class ContextUtil {

	private static final ThreadLocal<String> ACCESS_TOKEN = new ThreadLocal<>();

	public static void setCurrentAccessToken(String token) {
		ACCESS_TOKEN.set(token);
	}

	public static void cleanAll() {
		ACCESS_TOKEN.remove();
	}
}
