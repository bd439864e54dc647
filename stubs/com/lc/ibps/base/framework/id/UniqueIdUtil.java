package com.lc.ibps.base.framework.id;

import cn.hutool.core.util.IdUtil;

/**
 * Stand-in for the framework's id generator, handed on to hutool's snowflake ids.
 */
public class UniqueIdUtil {

	public static String getId() {
		return IdUtil.getSnowflakeNextIdStr();
	}
}
