/*
 * Contract for creating and dropping a tenant's schema; each operation comes with or without a
 * callback for the run, success and error steps.
 */
package com.lc.ibps.saas.base.db.tenant.process;

import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaCreateProcessCallback;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaDropProcessCallback;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaDropEntity;

/**
 * <pre>
 * 描述：租户空间创建/删除
 * </pre>
 */
public interface ITenantSchemaProcess {

	void create(SchemaCreateEntity param);

	void create(SchemaCreateEntity param, ITenantSchemaCreateProcessCallback callback);

	/**
	 * The tests show this call throws TenantException while a create for the same tenant and
	 * identify holds its lock.
	 */
	void drop(SchemaDropEntity param);

	void drop(SchemaDropEntity param, ITenantSchemaDropProcessCallback callback);
}
