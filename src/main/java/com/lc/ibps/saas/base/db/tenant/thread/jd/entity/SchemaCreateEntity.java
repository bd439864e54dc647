/*
 * Carries the inputs of one tenant schema creation task to SchemaCreateWorker: tenant, provider,
 * data source alias, identify value and operator parameters, plus a callback that the worker
 * passes to the schema process. The token stays null until the worker fills it in just before
 * calling the process.
 */
package com.lc.ibps.saas.base.db.tenant.thread.jd.entity;

import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaCreateProcessCallback;

import java.io.Serializable;

public class SchemaCreateEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Access token written by the worker before the schema process runs; neither constructor sets
	 * it.
	 */
	private String token;
	private String tenantId;
	private String providerId;
	private String dsAlias;
	private String identify;
	private OperatorParamter[] operatorParamters;

	/**
	 * Transient, so it is not serialized; a deserialized copy holds null, and the worker then
	 * hands null to the process.
	 */
	private transient ITenantSchemaCreateProcessCallback callback;

	public SchemaCreateEntity() {
	}

	/**
	 * The varargs array is stored as passed, not copied, so later changes the caller makes to an
	 * array it handed in show up here.
	 */
	public SchemaCreateEntity(String tenantId, String providerId, String dsAlias, String identify, OperatorParamter... operatorParamters) {
		super();
		this.tenantId = tenantId;
		this.providerId = providerId;
		this.dsAlias = dsAlias;
		this.identify = identify;
		this.operatorParamters = operatorParamters;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getDsAlias() {
		return dsAlias;
	}

	public void setDsAlias(String dsAlias) {
		this.dsAlias = dsAlias;
	}

	public String getIdentify() {
		return identify;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

	public OperatorParamter[] getOperatorParamters() {
		return operatorParamters;
	}

	public void setOperatorParamters(OperatorParamter[] operatorParamters) {
		this.operatorParamters = operatorParamters;
	}

	public ITenantSchemaCreateProcessCallback getCallback() {
		return callback;
	}

	public void setCallback(ITenantSchemaCreateProcessCallback callback) {
		this.callback = callback;
	}

}
