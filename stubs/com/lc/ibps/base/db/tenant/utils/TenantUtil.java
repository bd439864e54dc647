package com.lc.ibps.base.db.tenant.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.stub.SaasServiceStub;

/**
 * Stand-in for the framework's tenant helpers: tenancy and the provider id come from the settings
 * tenant.enabled and tenant.provider-id, a tenant's data source alias from the SaaS stand-in.
 */
public class TenantUtil {

	public static boolean isTenantEnabled() {
		return AppUtil.getProperty("tenant.enabled", Boolean.class, true);
	}

	public static String getProviderId() {
		return AppUtil.getProperty("tenant.provider-id", "platform");
	}

	public static class TenantSchemaUtil {

		public static String getRealDsAlias(String tenantId, String providerId) {
			return AppUtil.getBean(SaasServiceStub.class).getRealDsAlias(tenantId, providerId);
		}
	}
}
