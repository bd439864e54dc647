package com.lc.ibps.base.db.tenant.service;

/**
 * Stand-in for the framework's tenant queries.
 */
public interface ITenantQueryService {

	boolean isEnabled(String tenantId);

	boolean isCreated(String tenantId, String providerId);
}
