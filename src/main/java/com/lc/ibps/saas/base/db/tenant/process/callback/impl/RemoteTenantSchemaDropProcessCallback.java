/*
 * Tracks a tenant schema drop in the tenant-schema service and tells administrators how it ended.
 * On run it marks the stored schema record DROPING and clears its cause. On success it deletes the
 * record for each result entity and sends a success notice. On error it marks the record ERROR,
 * stores the stack trace as the cause and sends a failure notice. Each hook calls the base class
 * first, and every service call that fails raises through Assert, which stops the steps after it.
 */
package com.lc.ibps.saas.base.db.tenant.process.callback.impl;

import cn.hutool.core.exceptions.ExceptionUtil;

import com.lc.ibps.base.core.exception.Assert;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.base.saas.constants.TenantSchemaStatus;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.message.util.MessageQueueProductorUtil;
import com.lc.ibps.cloud.mq.core.constants.ContentType;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.saas.api.ISaasTenantSchemaService;
import com.lc.ibps.saas.base.db.tenant.entity.SchemaResultEntity;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaDropEntity;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * 描述：删除租户空间(远程) - 回调接口实现
 * </pre>
 */
public class RemoteTenantSchemaDropProcessCallback extends BaseTenantSchemaDropProcessCallback {
    private static final long serialVersionUID = 1L;
    /**
     * logger
     */
    private static final Logger logger = LoggerFactory.getLogger(RemoteTenantSchemaDropProcessCallback.class);

    /**
     * message send
     *
     * @param content
     * @param subject
     */
    protected void send(String content, String subject) {
        // The property is a comma-separated list of receiver ids, defaulting to "1"; for example
        // "1,7" becomes receivers ["1", "7"]. No trimming is done, so spaces around commas stay in
        // the ids.
        String adminIds = AppUtil.getProperty("admin.id", "1");
        List<String> receivers = new ArrayList<>();
        receivers.addAll(Arrays.asList(adminIds.split(",")));
        try {
            // Sends an inner, plain-text message from sender "-1"/"System"; the body is the
            // subject, a CRLF, then the content, so an empty content still yields the subject
            // line.
            MessageQueueProductorUtil.send("-1", "System", MessageType.INNER.getValue(), receivers, null, subject, StringUtil.build(subject, "\r\n", content), ContentType.PLAIN.name(), null, null);
        } catch (Exception e) {
            throw e;
        } finally {
            // Runs whether the send succeeded or threw; the catch above only rethrows the same
            // exception.
            MessageQueueProductorUtil.removeIgnoreException();
        }
    }

    /**
     * send
     *
     * @param tenantName
     * @param content
     * @param msg
     */
    protected void send(String tenantName, String content, String msg) {
        String subject = "租户【%s】空间操作【%s】%s";
        // For example, tenant name "t1" with msg "成功" gives "租户【t1】空间操作【<getType()>】成功".
        subject = String.format(subject, tenantName, getType(), msg);
        send(content, subject);
    }

    @Override
    public void run(SchemaDropEntity param) {
        // The base behaviour runs before the record is touched, so a failure there leaves the
        // stored status unchanged.
        super.run(param);

        long tid = Thread.currentThread().getId();
        if (logger.isDebugEnabled()) {
            logger.debug("== debug thread id: {}.", tid);
        }

        ISaasTenantSchemaService saasTenantSchemaService = AppUtil.getBean(ISaasTenantSchemaService.class);
        // The schema record is looked up by the "schemaId" operator parameter carried on the drop
        // entity.
        APIResult<SaasTenantSchemaPo> apiGetResult = saasTenantSchemaService.get(OperatorParamter.Builder.create().get("schemaId", param.getOperatorParamters()));
        Assert.isTrue(apiGetResult.isSuccess(), apiGetResult.getCause(), apiGetResult.getState());
        apiGetResult.getData().setSchemaStatus(TenantSchemaStatus.DROPING.getValue());
        // The cause is cleared so text left from an earlier failed attempt does not stay beside
        // the new DROPING status.
        apiGetResult.getData().setCause("");
        APIResult<Void> apiSaveResult = saasTenantSchemaService.save(apiGetResult.getData());
        Assert.isTrue(apiSaveResult.isSuccess(), apiSaveResult.getCause(), apiSaveResult.getState());
    }

    @Override
    public void success(SchemaDropEntity param, List<SchemaResultEntity> result) {
        super.success(param, result);

        long tid = Thread.currentThread().getId();
        if (logger.isDebugEnabled()) {
            logger.debug("== debug thread id: {}.", tid);
        }

        // Each result carries its own "schemaId", and the records are deleted one by one; the
        // first failed delete stops the loop and leaves the remaining records in place.
        for (SchemaResultEntity entity : result) {
            ISaasTenantSchemaService saasTenantSchemaService = AppUtil.getBean(ISaasTenantSchemaService.class);
            APIResult<Void> apiGetResult = saasTenantSchemaService.delete(new String[]{OperatorParamter.Builder.create().get("schemaId", entity.getOperatorParamters())});
            Assert.isTrue(apiGetResult.isSuccess(), apiGetResult.getCause(), apiGetResult.getState());
        }

        // The tenant name comes from the first result only, so result must hold at least one entry
        // here.
        String tenantName = OperatorParamter.Builder.create().get("tenantName", result.get(0).getOperatorParamters());
        StringBuilder content = new StringBuilder();
        // Content is left empty, so the success message body is just the subject and a line break.
        send(tenantName, content.toString(), "成功");
    }

    @Override
    public void error(Throwable e, SchemaDropEntity param) {
        super.error(e, param);

        long tid = Thread.currentThread().getId();
        if (logger.isDebugEnabled()) {
            logger.debug("== debug thread id: {}.", tid);
        }

        ISaasTenantSchemaService saasTenantSchemaService = AppUtil.getBean(ISaasTenantSchemaService.class);
        // Reloads the record by "schemaId" so the ERROR status is written over the current stored
        // state.
        APIResult<SaasTenantSchemaPo> apiGetResult = saasTenantSchemaService.get(OperatorParamter.Builder.create().get("schemaId", param.getOperatorParamters()));
        Assert.isTrue(apiGetResult.isSuccess(), apiGetResult.getCause(), apiGetResult.getState());

        apiGetResult.getData().setSchemaStatus(TenantSchemaStatus.ERROR.getValue());
        // The full stack trace is stored as the cause and is also sent again in the message body
        // below.
        apiGetResult.getData().setCause(ExceptionUtil.stacktraceToString(e));
        APIResult<Void> apiSaveResult = saasTenantSchemaService.save(apiGetResult.getData());
        Assert.isTrue(apiSaveResult.isSuccess(), apiSaveResult.getCause(), apiSaveResult.getState());

        // This notice is only reached when the lookup and save above succeeded; an Assert failure
        // there stops before any message is sent.
        String tenantName = OperatorParamter.Builder.create().get("tenantName", param.getOperatorParamters());
        StringBuilder content = new StringBuilder();
        content.append("异常信息：").append(ExceptionUtil.stacktraceToString(e));
        send(tenantName, content.toString(), "失败");
    }
}
