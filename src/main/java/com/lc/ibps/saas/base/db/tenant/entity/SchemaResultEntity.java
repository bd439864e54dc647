/*
 * Holds the result of naming one tenant schema: the tenant, the provider id it was built for, the
 * data source alias its scripts run in, the schema name, and the parameters substituted into those
 * scripts. BaseTenantOperator creates one per provider entry and reads them back when creating,
 * filling and dropping schemas.
 */
package com.lc.ibps.saas.base.db.tenant.entity;

import com.lc.ibps.base.framework.model.OperatorParamter;

import java.io.Serializable;

/**
 * <pre>
 * 描述：SCHEMA创建结果实例对象
 * </pre>
 */
public class SchemaResultEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 租户ID
	 */
	private String tenantId;

    /**
     * 创建SCHEMA时，数据源供应者ID
     */
    private String providerId;

	/**
	 * 数据源别名
	 */
    private String dsAlias;
	
	/**
	 * schemaName
	 */
	private String schema;

	/**
	 * 参数
	 */
    private OperatorParamter[] operatorParamters;


	public SchemaResultEntity() {
	}

	/**
	 * Called with no trailing parameters, operatorParamters becomes an empty array rather than
	 * null. The array reference is stored as passed, so later changes to that array by the caller
	 * show through.
	 */
	public SchemaResultEntity(String tenantId, String providerId, String dsAlias, String schema, OperatorParamter... operatorParamters) {
		this.tenantId = tenantId;
        this.providerId = providerId;
		this.dsAlias = dsAlias;
		this.schema = schema;
		this.operatorParamters = operatorParamters;
	}

    /**
     * 获取 租户ID
     */
	public String getTenantId() {
		return tenantId;
	}
	/**
     * 设置 租户ID
     */
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	/**
	 * The provider id is a key of the provider map that BaseTenantOperator.listTenantDatabases
	 * reads from the provider file.
	 */
	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	/**
	 * 获取 数据源别名
	 */
	public String getDsAlias() {
		return dsAlias;
	}
	/**
	 * 设置 数据源别名
	 */
	public void setDsAlias(String dsAlias) {
		this.dsAlias = dsAlias;
	}

	/**
	 * 获取 schemaName
	 */
	public String getSchema() {
		return schema;
	}
	/**
	 * 设置 schemaName
	 */
	public void setSchema(String schema) {
		this.schema = schema;
	}

	/**
	 * 获取 参数
	 */
    public OperatorParamter[] getOperatorParamters() {
		return operatorParamters;
	}
	/**
     * 设置 参数
     */
    public void setOperatorParamters(OperatorParamter[] operatorParamters) {
		this.operatorParamters = operatorParamters;
	}
}
