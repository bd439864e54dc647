package com.lc.ibps.saas.base.db.tenant.process.callback;

import com.lc.ibps.saas.base.db.tenant.entity.SchemaResultEntity;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 * 描述：创建租户空间 - 回调接口
 * </pre>
 */
public interface ITenantSchemaCreateProcessCallback extends Serializable {

	/**
	 * Before the schema is created.
	 */
	void run(SchemaCreateEntity param);

	/**
	 * After the schema is created, with the created schemas.
	 */
	void success(SchemaCreateEntity param, List<SchemaResultEntity> result);

	void error(Throwable e, SchemaCreateEntity param);
}
