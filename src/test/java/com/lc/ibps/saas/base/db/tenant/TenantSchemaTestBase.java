/*
 * Boots TenantExampleApplication against the database a subclass configures, and captures console
 * output for the checks. Before each test it empties saas_tenant_schema; schemas made by earlier
 * runs are not dropped there. createAndDrop checks the schema name, the tenant name written into
 * it, the connection's catalog and schema, and the record and notices after the drop.
 */
package com.lc.ibps.saas.base.db.tenant;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lc.ibps.saas.api.ISaasTenantSchemaService;
import com.lc.ibps.saas.example.TenantExampleApplication;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Creates and drops a tenant's schema as the example joins the module, on the database the subclass
 * names.
 */
@SpringBootTest(classes = TenantExampleApplication.class)
@ExtendWith(OutputCaptureExtension.class)
abstract class TenantSchemaTestBase {

	@Autowired
	protected JdbcTemplate jdbcTemplate;

	@Autowired
	protected ISaasTenantSchemaService saasTenantSchemaService;

	@BeforeEach
	void clearRecords() {
		// Only the records are removed here; schemas left by other tests remain.
		jdbcTemplate.update("DELETE FROM saas_tenant_schema");
	}

	@Test
	void createAndDrop(CapturedOutput output) {
		// The timestamp makes each run's schema name new, so s-123 gives
		// ibps_saas_test_s_123_platform.
		String identify = "s-" + System.currentTimeMillis();
		String space = currentSpace();

		List<SaasTenantSchemaPo> records = TenantExampleApplication.create("t1", identify);
		String schema = records.get(0).getSchemaName();
		// The hyphen of the identify becomes an underscore in the schema name.
		assertEquals("ibps_saas_test_" + identify.replace('-', '_') + "_platform", schema);
		assertEquals("Tenant One", tenantName(schema));
		// Creation must leave the connection on the catalog and schema it started with.
		assertEquals(space, currentSpace());

		TenantExampleApplication.drop("t1", records.get(0).getId());
		assertThrows(DataAccessException.class, () -> tenantName(schema));
		// A successful drop deletes the record, so reading it no longer succeeds.
		assertFalse(saasTenantSchemaService.get(records.get(0).getId()).isSuccess());
		// Two notices, numbered 1 and 2, report the drop as a success.
		assertThat(output).contains("-> 1: 租户【Tenant One】空间操作【删除】成功", "-> 2: 租户【Tenant One】空间操作【删除】成功");
	}

	protected String tenantName(String schema) {
		// The schema name qualifies the table, so the query fails once the schema is gone.
		return jdbcTemplate.queryForObject("SELECT name FROM " + schema + ".tenant_info", String.class);
	}

	private String currentSpace() {
		// Joins catalog and schema, for example tenant_app.null where the database reports no
		// schema.
		return jdbcTemplate.execute((Connection connection) -> connection.getCatalog() + "." + connection.getSchema());
	}
}
