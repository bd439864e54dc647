INSERT INTO ${schema}.tenant_info (id, name) VALUES (1, '${tenantName}');
