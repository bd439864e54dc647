/*
 * Drives the creation and deletion of tenant schemas, guarding each operation with a unique task
 * lock keyed on tenant and schema identity. Create first checks that the tenant is enabled and not
 * yet initialised, then passes the callback's run, success and error phases to a LocalExecutor,
 * handing the tenant operator only to the success phase. Drop calls the callback's run, hands a
 * one-element list of result entities to the tenant operator, then calls success with that list.
 * On failure both paths notify the callback's error phase and rethrow as TenantException, and the
 * lock is released in finally in every case. For one callback class, matched by name, run and
 * error are moved onto a single-thread executor with the tenant token and access token set from
 * the entity.
 */
package com.lc.ibps.saas.base.db.tenant.process.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.tenant.exception.TenantException;
import com.lc.ibps.base.db.tenant.service.ITenantQueryService;
import com.lc.ibps.base.db.tenant.utils.TenantQueryUtil;
import com.lc.ibps.base.framework.executor.ExecutorServiceFactory;
import com.lc.ibps.base.framework.executor.MultiTaskExecutor;
import com.lc.ibps.base.framework.validation.handler.HandlerValidationErrors;
import com.lc.ibps.base.framework.validation.handler.HandlerValidationUtil;
import com.lc.ibps.base.framework.validation.handler.IHandlerValidator;
import com.lc.ibps.base.framework.validation.handler.impl.UniqueHandlerValidation;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.saas.base.db.tenant.entity.SchemaResultEntity;
import com.lc.ibps.saas.base.db.tenant.operator.ITenantOperator;
import com.lc.ibps.saas.base.db.tenant.process.ITenantSchemaProcess;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaCreateProcessCallback;
import com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaDropProcessCallback;
import com.lc.ibps.saas.base.db.tenant.process.callback.impl.DefaultTenantSchemaCreateProcessCallback;
import com.lc.ibps.saas.base.db.tenant.process.callback.impl.DefaultTenantSchemaDropProcessCallback;
import com.lc.ibps.saas.base.db.tenant.process.local.LocalExecutor;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaDropEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;

/**
 * <pre>
 * 描述：租户空间创建/删除 - 默认实现
 * </pre>
 */
public class DefaultTenantSchemaProcess implements ITenantSchemaProcess {
    /**
     * logger
     */
    private static final Logger logger = LoggerFactory.getLogger(DefaultTenantSchemaProcess.class);
    /**
     * operator
     */
    @Resource
    @Lazy
    private ITenantOperator tenantOperator;
    /**
     * executor
     */
    @Resource
    @Lazy
    private LocalExecutor localExecutor;

    @Override
    public void create(SchemaCreateEntity param) {
        // A null callback makes the two-argument overload fall back to the default create
        // callback.
        this.create(param, null);
    }

    /**
     * 多线程任务执行。
     *
     * @return MultiTaskExecutor
     */
    private MultiTaskExecutor createMultiTaskExecutor() {
        String name = "TenantSchemaProcess";
        // Each call builds a fresh one-thread pool, so tasks from one submission run one after
        // another and never share a thread with another submission.
        ExecutorService executorService = ExecutorServiceFactory.createFixedExecutorService(1);
        MultiTaskExecutor executor = new MultiTaskExecutor(name, executorService);
        return executor;
    }

    @Override
    public void create(SchemaCreateEntity param, ITenantSchemaCreateProcessCallback callback) {
        String tenantId = param.getTenantId();
        String providerId = param.getProviderId();
        ITenantQueryService tenantQueryService = TenantQueryUtil.getQuery();

        //验证租户是否可用
        if (!tenantQueryService.isEnabled(tenantId)) {
            // Both checks run before any lock is taken, so a rejected tenant never touches the
            // unique validator.
            throw new TenantException("该租户未启用，不能执行初始化");
        }

        //验证租户是否初始化
        if (tenantQueryService.isCreated(tenantId, providerId)) {
            throw new TenantException("该租户已初始化，不能重复执行");
        }

        // Kept outside the try so that finally can release it; it is still null if the failure
        // happens before the validator is created.
        IHandlerValidator<UniqueHandlerValidation> uniqueHandlerValidator = null;
        try {
            long tid = Thread.currentThread().getId();
            if (logger.isDebugEnabled()) {
                logger.debug("== DefaultTenantSchemaProcess create thread id: {}.", tid);
            }

            //表示租户唯一标识
            String identify = param.getIdentify();
            // For example, tenantId "t1" and identify "s1" give "build_tenant_schema_t1_s1"; drop
            // builds the same prefix from the schema, so a create and a drop with matching values
            // compete for the same key.
            String taskId = String.format("build_tenant_schema_%s_%s", tenantId, identify);
            uniqueHandlerValidator = HandlerValidationUtil.createUniqueHandlerValidator2(taskId, "创建", null, null);
            // Throws TenantException when the validator reports errors, for example when another
            // task already holds this key, before any callback phase runs.
            validation(uniqueHandlerValidator, taskId);

            //callback
            callback = Optional.ofNullable(callback).orElse(new DefaultTenantSchemaCreateProcessCallback());

            //pre handle
            localExecutor.executeCreate(null, "run", callback, param, null);
            //datasource create db table
            localExecutor.executeCreate(tenantOperator, "success", callback, param, null);
        } catch (Exception e) {
            // The error phase receives the original exception, and the caller then gets it wrapped
            // in TenantException.
            localExecutor.executeCreate(null, "error", callback, param, e);
            throw new TenantException(e);
        } finally {
            // unlock
            HandlerValidationUtil.processAfterInvoke(uniqueHandlerValidator);
        }
    }

    @Override
    public void drop(SchemaDropEntity param) {
        this.drop(param, null);
    }

    @Override
    public void drop(SchemaDropEntity param, ITenantSchemaDropProcessCallback callback) {
        IHandlerValidator<UniqueHandlerValidation> uniqueHandlerValidator = null;
        try {
            long tid = Thread.currentThread().getId();
            if (logger.isDebugEnabled()) {
                logger.debug("== DefaultTenantSchemaProcess drop thread id: {}.", tid);
            }

            //表示租户唯一标识
            String tenantId = param.getTenantId();
            String schema = param.getSchema();
            // Same key format as create, but built from the schema instead of identify.
            String taskId = String.format("build_tenant_schema_%s_%s", tenantId, schema);
            uniqueHandlerValidator = HandlerValidationUtil.createUniqueHandlerValidator2(taskId, "删除", null, null);
            validation(uniqueHandlerValidator, taskId);

            //callback
            callback = Optional.ofNullable(callback).orElse(new DefaultTenantSchemaDropProcessCallback());

            //pre handle
            run(callback, param);
            // The drop entity's properties are copied into a result entity, and this
            // single-element list is passed both to dropTenant and to the success callback.
            SchemaResultEntity resultEntity = BeanUtils.copyProperties(SchemaResultEntity.class, param);
            List<SchemaResultEntity> params = new ArrayList<>();
            params.add(resultEntity);
            // The success callback below runs on the calling thread for every callback class,
            // unlike run and error.
            tenantOperator.dropTenant(params);

            //success
            callback.success(param, params);
        } catch (Exception e) {
            // The callback is still null when the failure happens before it was defaulted, such as
            // a lock conflict, and then no error phase is called.
            if (null != callback) {
                error(callback, e, param);
            }
            throw new TenantException(e);
        } finally {
            // unlock
            HandlerValidationUtil.processAfterInvoke(uniqueHandlerValidator);
        }
    }

    /**
     * run
     *
     * @param callback callback
     * @param param    param
     */
    private void run(ITenantSchemaDropProcessCallback callback, SchemaDropEntity param) {
        // 本地回调在独立线程中带租户上下文执行
        if (callback.getClass().getName().equals("com.lc.ibps.saas.process.callback.LocalTenantSchemaDropProcessCallback")) {
            // A matching class name makes run happen on its own thread with both tokens taken from
            // the entity, and they are cleared in finally so the pool thread does not keep them.
            MultiTaskExecutor executor = createMultiTaskExecutor();
            // The task is registered under the interface method signature as its name.
            executor.addTask("com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaDropProcessCallback.run(SchemaDropEntity)", new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    try {
                        TenantContext.setTenantToken(param.getToken());
                        ContextUtil.setCurrentAccessToken(param.getToken());
                        callback.run(param);
                    } catch (Exception e) {
                        // Any callback failure is wrapped in TenantException inside the task.
                        throw new TenantException(e);
                    } finally {
                        TenantContext.clearTenantToken();
                        ContextUtil.cleanAll();
                    }
                    return null;
                }
            });
            executor.start();
            // Returns right after starting the executor, so the direct call below is skipped for
            // the matched class.
            return;
        }
        // Every other callback class runs on the caller's thread.
        callback.run(param);
    }

    /**
     * error
     *
     * @param callback callback
     * @param e        e
     * @param param    param
     */
    private void error(ITenantSchemaDropProcessCallback callback, Exception e, SchemaDropEntity param) {
        // 本地回调在独立线程中带租户上下文执行
        if (callback.getClass().getName().equals("com.lc.ibps.saas.process.callback.LocalTenantSchemaDropProcessCallback")) {
            // Same thread and context handling as run, applied to the error phase.
            MultiTaskExecutor executor = createMultiTaskExecutor();
            executor.addTask("com.lc.ibps.saas.base.db.tenant.process.callback.ITenantSchemaDropProcessCallback.error(Throwable, SchemaDropEntity)", new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    try {
                        TenantContext.setTenantToken(param.getToken());
                        ContextUtil.setCurrentAccessToken(param.getToken());
                        // The exception and entity are captured from the enclosing method, so the
                        // task reports the same failure that drop caught.
                        callback.error(e, param);
                    } catch (Exception e) {
                        throw new TenantException(e);
                    } finally {
                        TenantContext.clearTenantToken();
                        ContextUtil.cleanAll();
                    }
                    return null;
                }
            });
            executor.start();
            return;
        }
        // Other callback classes get the error on the caller's thread, before drop rethrows.
        callback.error(e, param);
    }

    /**
     * validation
     *
     * @param uniqueHandlerValidator IHandlerValidator
     * @param taskId                 taskId
     */
    private void validation(IHandlerValidator<UniqueHandlerValidation> uniqueHandlerValidator, String taskId) {
        HandlerValidationErrors errors = uniqueHandlerValidator.validate(taskId);
        // A null result or one without errors lets the operation go on; otherwise the error text
        // becomes the TenantException message.
        if (null != errors && errors.hasError()) {
            throw new TenantException(errors.toString());
        }
    }
}
