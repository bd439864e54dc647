/*
 * Runs the inherited create-and-drop test on a local PostgreSQL, with db.dbType set to postgres.
 */
package com.lc.ibps.saas.base.db.tenant;

import org.springframework.test.context.TestPropertySource;

@TestPropertySource(properties = { "db.dbType=postgres", "spring.datasource.url=jdbc:postgresql://localhost:5432/tenant_app",
		"spring.datasource.username=tenant", "spring.datasource.password=tenant" })
class PostgreTenantSchemaTest extends TenantSchemaTestBase {
}
