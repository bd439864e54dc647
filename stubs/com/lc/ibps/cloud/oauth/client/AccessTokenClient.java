package com.lc.ibps.cloud.oauth.client;

import cn.hutool.core.util.IdUtil;

/**
 * Stand-in for the client of the sign-in service (a service that is not rebuilt): issues a new
 * random token on each call.
 */
public class AccessTokenClient {

	public static String getAccessToken() {
		return IdUtil.fastSimpleUUID();
	}
}
