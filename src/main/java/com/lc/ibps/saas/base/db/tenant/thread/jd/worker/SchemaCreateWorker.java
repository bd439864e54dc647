/*
 * Runs one schema creation as an asynchronous worker. It obtains an access token, stores it on the
 * entity and in the current thread's tenant context, then hands the entity and its callback to the
 * ITenantSchemaProcess bean. The context token is cleared when the call ends, whether it succeeded
 * or failed.
 */
package com.lc.ibps.saas.base.db.tenant.thread.jd.worker;

import com.jd.platform.async.callback.IWorker;
import com.jd.platform.async.wrapper.WorkerWrapper;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.Assert;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.tenant.exception.TenantException;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.saas.base.db.tenant.process.ITenantSchemaProcess;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;
import com.lc.ibps.saas.base.db.tenant.utils.TenantTokenUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SchemaCreateWorker implements IWorker<SchemaCreateEntity, Void> {

	private static final Logger logger = LoggerFactory.getLogger(SchemaCreateWorker.class);

	public SchemaCreateWorker() {
	}

	@Override
	public Void action(SchemaCreateEntity object, Map<String, WorkerWrapper> allWrappers) {
		Assert.notNull(object, StateEnum.ERROR_PARAMETER_SCHEMAENTITY_REQUIRED.getText(), StateEnum.ERROR_PARAMETER_SCHEMAENTITY_REQUIRED.getCode());

		long tid = Thread.currentThread().getId();
		if (logger.isDebugEnabled()) {
			logger.debug("== SchemaCreateWorker thread id: {}.", tid);
		}

		// Order matters: the token must be in the tenant context before create runs. Any exception
		// from the token, the bean lookup or create is rethrown as TenantException.
		try {
			// 生成令牌
			object.setToken(TenantTokenUtil.getAccessToken());

			TenantContext.setTenantToken(object.getToken());

			ITenantSchemaProcess tenantSchemaProcess = AppUtil.getBean(ITenantSchemaProcess.class);
			tenantSchemaProcess.create(object, object.getCallback());
		} catch (Exception e) {
			throw new TenantException(e);
		} finally {
			// Cleared even on failure so the token does not stay on a thread reused for later
			// work.
			TenantContext.clearTenantToken();
		}

		return null;
	}

	@Override
	public Void defaultValue() {
		return null;
	}

}
