/*
 * Each test goes through TenantExampleApplication's create and drop, so failures show up as
 * TenantException from the worker. The base class clears the records before each test, and notices
 * and log lines are checked in the captured console output. The inherited createAndDrop also runs
 * here.
 */
package com.lc.ibps.saas.base.db.tenant;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.jdbc.JdbcTemplateProvider;
import com.lc.ibps.base.db.tenant.exception.TenantException;
import com.lc.ibps.base.saas.constants.TenantSchemaStatus;
import com.lc.ibps.saas.base.db.tenant.process.ITenantSchemaProcess;
import com.lc.ibps.saas.base.db.tenant.process.callback.impl.DefaultTenantSchemaCreateProcessCallback;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaDropEntity;
import com.lc.ibps.saas.base.db.tenant.thread.jd.worker.SchemaCreateWorker;
import com.lc.ibps.saas.example.TenantExampleApplication;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;
import com.lc.ibps.stub.StubAutoConfiguration;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.dao.DataAccessException;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The rules of create and drop, and the per-request data source, on H2.
 */
@AutoConfigureMockMvc
class TenantSchemaProcessTest extends TenantSchemaTestBase {

	@Test
	void createAndDropAreRefusedWhileTheSameTenantAndIdentifyHoldTheLock() {
		// An array holds the exceptions so the anonymous callback can store them. They are checked
		// only after the outer action returns.
		TenantException[] refused = new TenantException[2];
		SchemaCreateEntity entity = new SchemaCreateEntity("t1", "platform", null, "lock");
		entity.setCallback(new DefaultTenantSchemaCreateProcessCallback() {
			private static final long serialVersionUID = 1L;

			@Override
			public void run(SchemaCreateEntity param) {
				// Same tenant and identify as the outer entity, so it needs the lock the outer
				// create is holding.
				SchemaCreateEntity second = new SchemaCreateEntity("t1", "platform", null, "lock");
				refused[0] = assertThrows(TenantException.class, () -> new SchemaCreateWorker().action(second, null));
				SchemaDropEntity drop = new SchemaDropEntity("t1", "platform", null, "lock");
				// Drop goes through the process bean and meets the same lock.
				refused[1] = assertThrows(TenantException.class, () -> AppUtil.getBean(ITenantSchemaProcess.class).drop(drop));
			}
		});
		new SchemaCreateWorker().action(entity, null);
		// The lock name joins tenant and identify, so t1 and lock give
		// build_tenant_schema_t1_lock.
		assertThat(refused[0]).hasMessageContaining("build_tenant_schema_t1_lock");
		assertThat(refused[1]).hasMessageContaining("build_tenant_schema_t1_lock");
	}

	@Test
	void failingScriptDropsTheSchemaUnlessAutoDeleteIsOff(CapturedOutput output) {
		// The expected name follows the pattern checked in createAndDrop, with identify bad.
		String schema = "ibps_saas_test_bad_platform";
		assertThrows(TenantException.class, () -> TenantExampleApplication.create("t3", "bad"));
		assertThat(output).contains("Tenant t3 schema bad create failed.");
		// With auto-delete at its default, the failed schema is gone, so reading its table throws.
		assertThrows(DataAccessException.class, () -> tenantName(schema));

		// A system property reaches the Environment; the finally block clears it so later tests
		// run with the default.
		System.setProperty("db.tenant.schema.auto-delete", "false");
		try {
			assertThrows(TenantException.class, () -> TenantExampleApplication.create("t3", "bad"));
		} finally {
			System.clearProperty("db.tenant.schema.auto-delete");
		}
		// With auto-delete off, the schema stays, and its tenant_info exists but holds no rows.
		assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + schema + ".tenant_info", Integer.class));
	}

	@Test
	void createIsRefusedForADisabledOrCreatedTenant() {
		// Tenant t2 is refused as not enabled; the reason is the cause wrapped by TenantException.
		TenantException disabled = assertThrows(TenantException.class, () -> TenantExampleApplication.create("t2", "r1"));
		assertEquals("该租户未启用，不能执行初始化", disabled.getCause().getMessage());

		String schema = TenantExampleApplication.create("t1", "r1").get(0).getSchemaName();
		// A second create with the same tenant and identify is refused once the first has
		// succeeded.
		TenantException created = assertThrows(TenantException.class, () -> TenantExampleApplication.create("t1", "r1"));
		assertEquals("该租户已初始化，不能重复执行", created.getCause().getMessage());
		assertEquals("Tenant One", tenantName(schema));
	}

	@Test
	void failedRemoteDropMarksTheRecordAndNotifiesTheAdmins(CapturedOutput output) {
		SaasTenantSchemaPo record = TenantExampleApplication.create("t1", "d1").get(0);
		// The test provider serves only the default alias, so the alias "missing" makes the drop
		// fail with "No data source with alias 'missing'".
		record.setDsAlias("missing");
		saasTenantSchemaService.save(record);

		assertThrows(TenantException.class, () -> TenantExampleApplication.drop("t1", record.getId()));
		SaasTenantSchemaPo failed = saasTenantSchemaService.get(record.getId()).getData();
		// A failed drop keeps the record, marks it ERROR and stores the cause text.
		assertEquals(TenantSchemaStatus.ERROR.getValue(), failed.getSchemaStatus());
		assertThat(failed.getCause()).contains("No data source with alias 'missing'");
		// Two notices, numbered 1 and 2, name the tenant and the failed drop.
		assertThat(output).contains("-> 1: 租户【Tenant One】空间操作【删除】失败", "-> 2: 租户【Tenant One】空间操作【删除】失败");
	}

	@Test
	void requestOfATenantRunsWithItsDataSource(@Autowired MockMvc mockMvc) throws Exception {
		TenantExampleApplication.create("t1", "f1");
		// With the tenant header, the request sees tenant t1 and the default data source alias.
		mockMvc.perform(get("/tenant").header(StubAutoConfiguration.TENANT_HEADER, "t1"))
				.andExpect(content().string("tenant t1 data source " + JdbcTemplateProvider.DEFAULT_DS_ALIAS));
		// Without the header, both values are null and print as "null".
		mockMvc.perform(get("/tenant")).andExpect(content().string("tenant null data source null"));
	}
}
