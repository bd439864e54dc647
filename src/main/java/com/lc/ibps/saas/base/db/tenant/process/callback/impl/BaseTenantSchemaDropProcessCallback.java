/*
 * Logs each stage of a drop: run before the work, success for each dropped schema, and error with
 * its exception. getType supplies the operation word used in all three messages, so a subclass can
 * override it to change the word.
 */
package com.lc.ibps.saas.base.db.tenant.process.callback.impl;

import com.lc.ibps.saas.base.db.tenant.entity.SchemaResultEntity;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaDropProcessCallback;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaDropEntity;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * 描述：删除租户空间 - 回调接口基类，记录操作日志
 * </pre>
 */
public abstract class BaseTenantSchemaDropProcessCallback implements ITenantSchemaDropProcessCallback {
	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(BaseTenantSchemaDropProcessCallback.class);

	/**
	 * 操作类型
	 */
	public String getType() {
		// Overriding this changes the word in every log line of this class.
		return "删除";
	}

	@Override
	public void run(SchemaDropEntity param) {
		logger.info("Tenant {} schema {} {} starting.", param.getTenantId(), param.getSchema(), getType());
	}

	@Override
	public void success(SchemaDropEntity param, List<SchemaResultEntity> result) {
		// Logs one line per dropped schema, and nothing when the result is empty.
		for (SchemaResultEntity entity : result) {
			logger.info("Tenant {} schema {} in {} {} finished.", entity.getTenantId(), entity.getSchema(), entity.getDsAlias(), getType());
		}
	}

	@Override
	public void error(Throwable e, SchemaDropEntity param) {
		// The message is formatted first and the exception is passed as the throwable, so its
		// stack trace is logged.
		logger.error(String.format("Tenant %s schema %s %s failed.", param.getTenantId(), param.getSchema(), getType()), e);
	}
}
