package com.lc.ibps.base.core.util.string;

import cn.hutool.core.util.StrUtil;

/**
 * Stand-in for the framework's string helpers, handed on to hutool.
 */
public class StringUtil {

	public static boolean isBlank(CharSequence str) {
		return StrUtil.isBlank(str);
	}

	public static boolean isNotBlank(CharSequence str) {
		return StrUtil.isNotBlank(str);
	}

	public static String build(Object... parts) {
		return StrUtil.join("", parts);
	}
}
