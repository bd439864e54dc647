/*
 * Runs one schema drop as an asynchronous worker, mirroring the create worker. It gets an access
 * token, records it on the entity and in the thread's tenant context, then calls drop on the
 * ITenantSchemaProcess bean with the entity and its callback. The context token is always cleared
 * afterwards, on success or failure.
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
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaDropEntity;
import com.lc.ibps.saas.base.db.tenant.utils.TenantTokenUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SchemaDropWorker implements IWorker<SchemaDropEntity, Void> {
	
	private static final Logger logger = LoggerFactory.getLogger(SchemaDropWorker.class);

	public SchemaDropWorker() {
	}

	@Override
	public Void action(SchemaDropEntity object, Map<String, WorkerWrapper> allWrappers) {
		Assert.notNull(object, StateEnum.ERROR_PARAMETER_SCHEMAENTITY_REQUIRED.getText(), StateEnum.ERROR_PARAMETER_SCHEMAENTITY_REQUIRED.getCode());
		
		long tid = Thread.currentThread().getId();
		if (logger.isDebugEnabled()) {
			logger.debug("== SchemaDropWorker thread id: {}.", tid);
		}
		
		// The token is generated and placed in the context before drop runs. Every exception in
		// this block is wrapped in TenantException, so callers see one exception type.
		try {
			// 生成令牌
			object.setToken(TenantTokenUtil.getAccessToken());
			
			TenantContext.setTenantToken(object.getToken());
			
			ITenantSchemaProcess tenantSchemaProcess = AppUtil.getBean(ITenantSchemaProcess.class);
			tenantSchemaProcess.drop(object, object.getCallback());
		} catch (Exception e) {
			throw new TenantException(e);
		} finally {
			// Runs after both the normal and the exceptional path, so no tenant token carries over
			// to the next task on this thread.
			TenantContext.clearTenantToken();
		}
		
		return null;
	}

	@Override
	public Void defaultValue() {
		return null;
	}

}
