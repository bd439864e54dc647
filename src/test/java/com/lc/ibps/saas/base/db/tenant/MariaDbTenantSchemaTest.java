/*
 * Runs the inherited create-and-drop test on a local MariaDB, with db.dbType set to mysql.
 */
package com.lc.ibps.saas.base.db.tenant;

import org.springframework.test.context.TestPropertySource;

@TestPropertySource(properties = { "db.dbType=mysql", "spring.datasource.url=jdbc:mariadb://localhost:3306/tenant_app",
		"spring.datasource.username=tenant", "spring.datasource.password=tenant" })
class MariaDbTenantSchemaTest extends TenantSchemaTestBase {
}
