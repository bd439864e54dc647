package com.lc.ibps.saas.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;

/**
 * Stand-in for the SaaS service's API of tenant schema records.
 */
public interface ISaasTenantSchemaService {

	APIResult<SaasTenantSchemaPo> get(String id);

	APIResult<Void> save(SaasTenantSchemaPo po);

	APIResult<Void> delete(String[] ids);
}
