package com.lc.ibps.stub;

import com.lc.ibps.base.db.tenant.service.ITenantQueryService;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.saas.constants.TenantSchemaStatus;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.saas.api.ISaasTenantSchemaService;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;

import java.util.List;

import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the SaaS service (a server that can't be had here). Tenants come from the settings
 * saas.tenant.{id}.enabled and saas.tenant.{id}.name; tenant schema records live in the table
 * saas_tenant_schema of the application's database, created at start.
 */
public class SaasServiceStub implements ITenantQueryService, ISaasTenantSchemaService {

	private static final String NOT_FOUND = "No tenant schema record '%s'";

	private final JdbcTemplate jdbcTemplate;

	private final Environment env;

	public SaasServiceStub(JdbcTemplate jdbcTemplate, Environment env) {
		this.jdbcTemplate = jdbcTemplate;
		this.env = env;
		jdbcTemplate.execute("CREATE TABLE IF NOT EXISTS saas_tenant_schema (id VARCHAR(64) PRIMARY KEY, tenant_id VARCHAR(64), "
				+ "provider_id VARCHAR(64), ds_alias VARCHAR(64), schema_name VARCHAR(128), schema_status VARCHAR(16), cause TEXT)");
	}

	@Override
	public boolean isEnabled(String tenantId) {
		return env.getProperty("saas.tenant." + tenantId + ".enabled", Boolean.class, false);
	}

	@Override
	public boolean isCreated(String tenantId, String providerId) {
		return !getRealDsAlias(tenantId, providerId).isEmpty();
	}

	/**
	 * The data source alias of the tenant's created schema for the provider; blank where there is none.
	 */
	public String getRealDsAlias(String tenantId, String providerId) {
		List<String> aliases = jdbcTemplate.queryForList("SELECT ds_alias FROM saas_tenant_schema WHERE tenant_id = ? AND provider_id = ? AND schema_status = ?",
				String.class, tenantId, providerId, TenantSchemaStatus.CREATED.getValue());
		return aliases.isEmpty() ? "" : aliases.get(0);
	}

	@Override
	public APIResult<SaasTenantSchemaPo> get(String id) {
		List<SaasTenantSchemaPo> pos = jdbcTemplate.query("SELECT * FROM saas_tenant_schema WHERE id = ?", BeanPropertyRowMapper.newInstance(SaasTenantSchemaPo.class), id);
		return pos.isEmpty() ? new APIResult<>(404, String.format(NOT_FOUND, id), null) : new APIResult<>(APIResult.SUCCESS, null, pos.get(0));
	}

	/**
	 * Inserts a record without id under a new id, and updates one with an id.
	 */
	@Override
	public APIResult<Void> save(SaasTenantSchemaPo po) {
		boolean insert = null == po.getId();
		if (insert) {
			po.setId(UniqueIdUtil.getId());
		}
		String sql = insert ? "INSERT INTO saas_tenant_schema (tenant_id, provider_id, ds_alias, schema_name, schema_status, cause, id) VALUES (?, ?, ?, ?, ?, ?, ?)"
				: "UPDATE saas_tenant_schema SET tenant_id = ?, provider_id = ?, ds_alias = ?, schema_name = ?, schema_status = ?, cause = ? WHERE id = ?";
		int rows = jdbcTemplate.update(sql, po.getTenantId(), po.getProviderId(), po.getDsAlias(), po.getSchemaName(), po.getSchemaStatus(), po.getCause(), po.getId());
		return 0 == rows ? new APIResult<>(404, String.format(NOT_FOUND, po.getId()), null) : new APIResult<>(APIResult.SUCCESS, null, null);
	}

	@Override
	public APIResult<Void> delete(String[] ids) {
		for (String id : ids) {
			if (0 == jdbcTemplate.update("DELETE FROM saas_tenant_schema WHERE id = ?", id)) {
				return new APIResult<>(404, String.format(NOT_FOUND, id), null);
			}
		}
		return new APIResult<>(APIResult.SUCCESS, null, null);
	}
}
