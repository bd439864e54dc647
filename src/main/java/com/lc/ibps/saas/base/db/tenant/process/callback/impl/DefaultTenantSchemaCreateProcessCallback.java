/*
 * Create callback that only logs, and is extended by callbacks that add work after its logging.
 * Before creation it logs the requested identify. After creation it logs the real schema name and
 * alias of each result, for example ibps_saas_test_s_1_platform.
 */
package com.lc.ibps.saas.base.db.tenant.process.callback.impl;

import com.lc.ibps.saas.base.db.tenant.entity.SchemaResultEntity;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaCreateProcessCallback;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * 描述：创建租户空间(本地) - 默认回调，只记录日志
 * </pre>
 */
public class DefaultTenantSchemaCreateProcessCallback implements ITenantSchemaCreateProcessCallback {
	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(DefaultTenantSchemaCreateProcessCallback.class);

	@Override
	public void run(SchemaCreateEntity param) {
		// The schema name is not known yet, so the identify stands in the message.
		logger.info("Tenant {} schema {} create starting.", param.getTenantId(), param.getIdentify());
	}

	@Override
	public void success(SchemaCreateEntity param, List<SchemaResultEntity> result) {
		// Logs one line per created schema, and nothing when the result is empty.
		for (SchemaResultEntity entity : result) {
			logger.info("Tenant {} schema {} in {} created.", entity.getTenantId(), entity.getSchema(), entity.getDsAlias());
		}
	}

	@Override
	public void error(Throwable e, SchemaCreateEntity param) {
		// The tests look for this exact line, "Tenant t3 schema bad create failed.", in the
		// captured output.
		logger.error(String.format("Tenant %s schema %s create failed.", param.getTenantId(), param.getIdentify()), e);
	}
}
