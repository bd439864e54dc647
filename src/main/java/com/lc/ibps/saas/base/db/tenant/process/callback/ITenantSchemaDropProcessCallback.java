package com.lc.ibps.saas.base.db.tenant.process.callback;

import com.lc.ibps.saas.base.db.tenant.entity.SchemaResultEntity;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaDropEntity;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 * 描述：删除租户空间 - 回调接口
 * </pre>
 */
public interface ITenantSchemaDropProcessCallback extends Serializable {

	/**
	 * Before the schema is dropped.
	 */
	void run(SchemaDropEntity param);

	/**
	 * After the schema is dropped, with the dropped schemas.
	 */
	void success(SchemaDropEntity param, List<SchemaResultEntity> result);

	void error(Throwable e, SchemaDropEntity param);
}
