/*
 * Boots the example with example.properties, and main decides from the arguments what to do.
 * Arguments starting with "--" are left to Spring; if no other words remain, a servlet context
 * starts and stays up, otherwise a non-web context runs one create or drop and is then closed.
 * create gives the schema create worker an entity and a RecordingCallback, which saves and
 * collects one record per created schema. drop reads such a record back through
 * ISaasTenantSchemaService and hands its provider, alias and schema name to the drop worker.
 */
package com.lc.ibps.saas.example;

import com.lc.ibps.base.core.exception.Assert;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.base.saas.constants.TenantSchemaStatus;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.saas.api.ISaasTenantSchemaService;
import com.lc.ibps.saas.base.db.tenant.entity.SchemaResultEntity;
import com.lc.ibps.saas.base.db.tenant.process.callback.impl.DefaultTenantSchemaCreateProcessCallback;
import com.lc.ibps.saas.base.db.tenant.process.callback.impl.RemoteTenantSchemaDropProcessCallback;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaDropEntity;
import com.lc.ibps.saas.base.db.tenant.thread.jd.worker.SchemaCreateWorker;
import com.lc.ibps.saas.base.db.tenant.thread.jd.worker.SchemaDropWorker;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Example host of the module, with its settings in example.properties. It plays the SaaS
 * application's part: "create tenantId identify" and "drop tenantId schemaId" run the workers as
 * asyncTool would; with no arguments it serves HTTP, where GET /tenant answers the tenant and the
 * data source alias a request runs with.
 */
@SpringBootApplication
@RestController
public class TenantExampleApplication {

	public static void main(String[] args) {
		// Keeps only the command words, so "create t1 s1 --debug" gives create, t1 and s1, while
		// the full args still reach Spring.
		String[] words = Arrays.stream(args).filter(arg -> !arg.startsWith("--")).toArray(String[]::new);
		ConfigurableApplicationContext context = new SpringApplicationBuilder(TenantExampleApplication.class)
				.properties("spring.config.name=example")
				.web(words.length == 0 ? WebApplicationType.SERVLET : WebApplicationType.NONE)
				.run(args);
		if (words.length == 0) {
			return;
		}
		try {
			// Any first word other than "create" runs drop, and both branches read two more words.
			if ("create".equals(words[0])) {
				create(words[1], words[2]);
			} else {
				drop(words[1], words[2]);
			}
		} finally {
			// Closes the context even when the worker throws, so the context does not outlive the
			// command.
			context.close();
		}
	}

	@GetMapping("/tenant")
	public String tenant() {
		return String.format("tenant %s data source %s", TenantContext.getCurrentTenantId(), TenantContext.getTenantDsAlias());
	}

	/**
	 * Creates the tenant's schema, with the tenant's name as the parameter tenantName, and saves each
	 * created schema as a CREATED record.
	 */
	public static List<SaasTenantSchemaPo> create(String tenantId, String identify) {
		// The tenantName parameter goes into the creation, and the tests read it back from the new
		// schema's tenant_info table.
		SchemaCreateEntity entity = new SchemaCreateEntity(tenantId, TenantUtil.getProviderId(), null, identify,
				new OperatorParamter("tenantName", tenantName(tenantId)));
		RecordingCallback callback = new RecordingCallback();
		entity.setCallback(callback);
		// The tests read get(0) right after create returns, so success has already filled records
		// by then. A failed creation ends in a TenantException instead.
		new SchemaCreateWorker().action(entity, new HashMap<>());
		return callback.records;
	}

	/**
	 * Drops the schema of the record with RemoteTenantSchemaDropProcessCallback.
	 */
	public static void drop(String tenantId, String schemaId) {
		APIResult<SaasTenantSchemaPo> record = AppUtil.getBean(ISaasTenantSchemaService.class).get(schemaId);
		// Throws with the service's cause and state when the record cannot be read.
		Assert.isTrue(record.isSuccess(), record.getCause(), record.getState());
		// Provider, alias and schema come from the stored record, so editing its alias changes
		// where the drop runs.
		SchemaDropEntity entity = new SchemaDropEntity(tenantId, record.getData().getProviderId(), record.getData().getDsAlias(), record.getData().getSchemaName(),
				new OperatorParamter("schemaId", schemaId), new OperatorParamter("tenantName", tenantName(tenantId)));
		// With this callback, the tests see the record deleted after a successful drop, and marked
		// ERROR with its cause after a failed one.
		entity.setCallback(new RemoteTenantSchemaDropProcessCallback());
		new SchemaDropWorker().action(entity, new HashMap<>());
	}

	private static String tenantName(String tenantId) {
		// Falls back to the id itself, so tenant t9 with no setting is named t9.
		return AppUtil.getProperty("saas.tenant." + tenantId + ".name", tenantId);
	}

	static class RecordingCallback extends DefaultTenantSchemaCreateProcessCallback {
		private static final long serialVersionUID = 1L;

		/**
		 * Each create call makes its own callback, so the list holds only that call's records.
		 */
		private final List<SaasTenantSchemaPo> records = new ArrayList<>();

		@Override
		public void success(SchemaCreateEntity param, List<SchemaResultEntity> result) {
			super.success(param, result);
			for (SchemaResultEntity entity : result) {
				SaasTenantSchemaPo po = new SaasTenantSchemaPo();
				po.setTenantId(entity.getTenantId());
				po.setProviderId(entity.getProviderId());
				po.setDsAlias(entity.getDsAlias());
				po.setSchemaName(entity.getSchema());
				po.setSchemaStatus(TenantSchemaStatus.CREATED.getValue());
				AppUtil.getBean(ISaasTenantSchemaService.class).save(po);
				records.add(po);
				System.out.printf("Created schema record %s: %s%n", po.getId(), po.getSchemaName());
			}
		}
	}
}
