/*
 * Passes the request straight on to AccessTokenClient and adds nothing of its own.
 */
package com.lc.ibps.saas.base.db.tenant.utils;

import com.lc.ibps.cloud.oauth.client.AccessTokenClient;

/**
 * <pre>
 * 描述：租户令牌工具
 * </pre>
 */
public class TenantTokenUtil {

	/**
	 * 获取访问令牌，来自登录服务
	 */
	public static String getAccessToken() {
		return AccessTokenClient.getAccessToken();
	}
}
