/*
 * Task input for SchemaDropWorker: reuses SchemaResultEntity's tenant, provider, data source
 * alias, schema and operator parameter fields, and adds a token the worker sets and a drop
 * callback.
 */
package com.lc.ibps.saas.base.db.tenant.thread.jd.entity;

import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.saas.base.db.tenant.entity.SchemaResultEntity;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaDropProcessCallback;

public class SchemaDropEntity extends SchemaResultEntity {

	private static final long serialVersionUID = 1L;

	private String token;

	/**
	 * Transient, so serialization drops it; the worker passes whatever is here, possibly null, to
	 * the drop process.
	 */
	private transient ITenantSchemaDropProcessCallback callback;

	public SchemaDropEntity() {
		super();
	}

	public SchemaDropEntity(String tenantId, String providerId, String dsAlias, String schema, OperatorParamter... operatorParamters) {
		super(tenantId, providerId, dsAlias, schema, operatorParamters);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public ITenantSchemaDropProcessCallback getCallback() {
		return callback;
	}

	public void setCallback(ITenantSchemaDropProcessCallback callback) {
		this.callback = callback;
	}

}
