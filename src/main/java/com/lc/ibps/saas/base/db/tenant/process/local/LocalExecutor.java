package com.lc.ibps.saas.base.db.tenant.process.local;

import com.lc.ibps.saas.base.db.tenant.operator.ITenantOperator;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaCreateProcessCallback;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;

/**
 * <pre>
 * 描述：租户空间创建 - 本地执行
 * </pre>
 */
public class LocalExecutor {

	/**
	 * "run" hands the param to the callback before the work; "success" creates the schema with the
	 * operator and hands the result to the callback; "error" hands the exception to the callback,
	 * which may still be null then.
	 */
	public void executeCreate(ITenantOperator tenantOperator, String method, ITenantSchemaCreateProcessCallback callback, SchemaCreateEntity param, Exception e) {
		if ("run".equals(method)) {
			callback.run(param);
		} else if ("success".equals(method)) {
			callback.success(param, tenantOperator.createTenant(param));
		} else if ("error".equals(method) && null != callback) {
			callback.error(e, param);
		}
	}
}
