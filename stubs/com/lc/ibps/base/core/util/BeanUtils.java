package com.lc.ibps.base.core.util;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

/**
 * Stand-in for the framework's bean helpers, handed on to hutool.
 */
public class BeanUtils {

	public static boolean isEmpty(Object object) {
		return ObjectUtil.isEmpty(object);
	}

	public static <T> T copyProperties(Class<T> type, Object source) {
		return BeanUtil.copyProperties(source, type);
	}
}
