package com.lc.ibps.base.db.tenant.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.tenant.service.ITenantQueryService;

/**
 * Stand-in for the framework's access to the tenant queries: the context's ITenantQueryService.
 */
public class TenantQueryUtil {

	public static ITenantQueryService getQuery() {
		return AppUtil.getBean(ITenantQueryService.class);
	}
}
