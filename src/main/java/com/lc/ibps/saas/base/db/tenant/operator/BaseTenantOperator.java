/*
 * Base for per-database tenant operators. It creates a tenant's schema or database, fills it by
 * running SQL scripts found under tenant/schema/sql/<dbType>, and removes it with that type's drop
 * script. createTenant times the work, and createTenantInternal builds one SchemaResultEntity per
 * provider. It then creates the space and runs the ddl and dml scripts for the first entry only.
 * On failure, it drops every entry when auto-delete is on. Each script is read as UTF-8 with its
 * placeholders filled in, then run on a connection from the data source named by the entry's
 * alias.
 */
package com.lc.ibps.saas.base.db.tenant.operator;

import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.URLUtil;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.base.core.monitor.StopWatchUtil;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.jdbc.JdbcTemplateProvider;
import com.lc.ibps.base.db.table.base.BaseDbType;
import com.lc.ibps.base.db.tenant.exception.TenantException;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.saas.base.db.tenant.entity.SchemaResultEntity;
import com.lc.ibps.saas.base.db.tenant.operator.strategy.DataSourceSelectorStrategyFactory;
import com.lc.ibps.saas.base.db.tenant.operator.strategy.IDataSourceSelectorStrategy;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;

import java.io.File;
import java.io.FileFilter;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.slf4j.event.Level;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.datasource.init.ScriptException;
import org.springframework.jdbc.datasource.init.ScriptUtils;

/**
 * <pre>
 * 描述：多租户数据库操作类的基类
 * </pre>
 */
public abstract class BaseTenantOperator extends BaseDbType implements ITenantOperator {
	/**
	 * Each %s is filled with the database type. The resulting path is resolved with URLUtil.getURL
	 * and then treated as a file-system path.
	 */
	protected static final String TENANT_SQL_ROOT = "tenant/schema/sql/%s";
	protected static final String TENANT_SQL_DDL_ROOT = "tenant/schema/sql/%s/ddl";
	protected static final String TENANT_SQL_DML_ROOT = "tenant/schema/sql/%s/dml";
	protected static final String TENANT_SQL_SCHEMA_CREATE = "tenant/schema/sql/%s/schema.create.sql";
	protected static final String TENANT_SQL_SCHEMA_DROP = "tenant/schema/sql/%s/schema.drop.sql";
	protected static final String PROVIDER_FILE_NAME = "tenant/schema/sql/%s/provider";
    /**
     * Schema name pattern is prefix_identify_providerValue. For example, prefix ibps_saas_dev,
     * identify t-01 and value p1 give ibps_saas_dev_t-01_p1, and the dash replacement turns it
     * into ibps_saas_dev_t_01_p1.
     */
    protected static final String TENANT_NAME = "%s_%s_%s";

    /**
     * 创建租户SCHEMA/数据库
     *
     * @param param 参数
     */
	@Override
	public List<SchemaResultEntity> createTenant(SchemaCreateEntity param) {
		// 打印线程ID
        long tid = Thread.currentThread().getId();
        if(logger.isDebugEnabled()) {
            logger.debug("== BaseTenantOperator create thread id: {}.",  tid);
        }
		// The step name and unique id key the stop watch, which the finally block stops and prints
		// whether creation succeeded or threw.
		String step = StringUtil.build("createTenant.", param.getTenantId());
		String stepId = UniqueIdUtil.getId();
		List<SchemaResultEntity> result = null;
		try {
			StopWatchUtil.initAndStartLocal(stepId, Level.DEBUG, step, stepId);
			logger.info("Database type {} create tenant starting!", this.getDbType());
			result = this.createTenantInternal(param);
			logger.info("Database type {} create tenant finished!", this.getDbType());
		} catch (Exception e) {
			throw e;
		} finally {
			StopWatchUtil.stopAndPrintLocal(stepId, step);
		}
		return result;
	}

	/**
     * 创建租户SCHEMA/数据库内部实现方法
     *
     * @param param 参数
     */
	protected List<SchemaResultEntity> createTenantInternal(SchemaCreateEntity param) {
		// Keys are provider ids and values are the configured provider id. If there is no script
		// folder for this database type, nothing is created and an empty list is returned.
		Map<String, String> tenantDatabases = this.listTenantDatabases();
		if (BeanUtils.isEmpty(tenantDatabases)) {
			logger.warn("Database type {} hasn't tenant sql!", this.getDbType());
			return new ArrayList<>();
		}

        /**
         * 租户名称前缀规则：{前缀}_{运行环境}，其中{运行环境}来自应用配置的"spring.profiles.active"配置项
         */
        String tenantPrefix = AppUtil.getProperty("db.tenant.prefix", "ibps_saas");
        String active = AppUtil.getProfilesActive();
        tenantPrefix = StringUtil.build(tenantPrefix, "_", active);
        /**
         * 替换掉租户名称中非法字符
         */
        tenantPrefix = tenantPrefix.replaceAll("-", "_");
        if(logger.isDebugEnabled()) {
            logger.debug("tenantPrefix => {}", tenantPrefix);
        }

        // 创建数据保存空间名称
		List<SchemaResultEntity> result = this.createTenantSchema(param, tenantPrefix, tenantDatabases);

		try {
			logger.info("Database type {} create tenant space starting!", this.getDbType());
			// Only the first entry gets a space and scripts. With several providers, which entry
			// comes first follows the HashMap iteration order in createTenantSchema. The list is
			// never empty here because an empty map returned earlier.
			this.createTenantInternal0(result.get(0));
			logger.info("Database type {} create tenant space finished!", this.getDbType());
			// 执行租户SQL脚本
			logger.info("Database type {} execute tenant sql starting!", this.getDbType());
			executeSqlScript(this.getDbType(), result.get(0));
			logger.info("Database type {} execute tenant sql finished!", this.getDbType());
		} catch (Exception e) {
			try {
				/**
				 * 自动删除租户表空间
				 */
				boolean autoDelete = AppUtil.getProperty("db.tenant.schema.auto-delete", Boolean.class, true);
				if (autoDelete) {
					// 删除已经创建的表空间
					this.dropTenant(result);
				}
			} catch (Exception ee) {
			}
			throw e;
		}
		return result;
	}

    /**
     * 创建租户SCHEMA/数据库内部实现方法
     *
     * @param resultEntity 创建租户SCHEMA/数据库的结果
     */
    protected void createTenantInternal0(final SchemaResultEntity resultEntity) {
        String schemaName = resultEntity.getSchema();
        if(logger.isDebugEnabled()) {
            logger.debug("schemaName => {}", schemaName);
        }
        // No operator parameters are passed on, so only ${schema} is replaced in the create
        // script.
        this.createTenantInternal1(resultEntity.getDsAlias(), schemaName);
    }

    /**
     * 创建租户SCHEMA/数据库名称
     *
     * @param param 参数
     * @param tenantPrefix 租户数据库/表空间前缀
     * @param tenantDatabases 租户数据库/表空间SQL脚本
     * @return 返回租户数据库/表空间名称
     */
    protected  List<SchemaResultEntity> createTenantSchema(SchemaCreateEntity param, String tenantPrefix, Map<String, String> tenantDatabases) {
        List<SchemaResultEntity> result = new ArrayList<>();
        // The selector strategy is loaded once per call and consulted for each provider id only
        // when the request carries a blank alias.
        IDataSourceSelectorStrategy dataSourceSelectorStrategy = DataSourceSelectorStrategyFactory.load();
        for (Map.Entry<String, String> tenantDatabaseEntry : tenantDatabases.entrySet()) {
            String providerId = tenantDatabaseEntry.getKey();
            String dsAlias = param.getDsAlias();
            if(StringUtil.isBlank(dsAlias)) {
                dsAlias = dataSourceSelectorStrategy.calcDsAlias(providerId);
            }
            String tenantDatabase = tenantDatabaseEntry.getValue();
            // The schema name uses the provider map value, which is the same configured provider
            // id for every entry, not the provider key.
            String schemaName = String.format(TENANT_NAME, tenantPrefix, param.getIdentify(), tenantDatabase);
            // 替换掉表空间名中非法字符
            schemaName = schemaName.replaceAll("-", "_");
            result.add(new SchemaResultEntity(param.getTenantId(), providerId, dsAlias, schemaName, param.getOperatorParamters()));
        }
        return result;
    }

    /**
     * 创建租户SCHEMA/数据库内部执行方法
     *
     * @param schemaName 租户数据库/表空间名称
     * @param dsAlias
     * @param operatorParamters 参数
     */
    protected void createTenantInternal1(String dsAlias, String schemaName, final OperatorParamter... operatorParamters) {
        // Runs the database type's schema.create.sql in the data source of dsAlias.
        this.executeSqlScript(FileUtil.file(URLUtil.getURL(String.format(TENANT_SQL_SCHEMA_CREATE, this.getDbType()))), dsAlias, schemaName, operatorParamters);
    }

    /**
     * 执行租户SCHEMA上的SQL脚本
     *
     * @param dbType
     * @param entity 创建租户SCHEMA/数据库的结果
     */
	protected void executeSqlScript(String dbType, final SchemaResultEntity entity) {
		File[] databaseFiles = null;

		String dsAlias = entity.getDsAlias();
		String schemaName = entity.getSchema();
		OperatorParamter[] operatorParamters = entity.getOperatorParamters();

		logger.info("Database type {} execute tenant ddl sql starting!", this.getDbType());
		// Files within each folder run in the order listFiles returns them; the code does not sort
		// them. All ddl files finish before any dml file starts.
		databaseFiles = this.listTenantDatabaseSqlFiles(TENANT_SQL_DDL_ROOT, dbType);
		for (File databaseFile : databaseFiles) {
			this.executeSqlScript(databaseFile, dsAlias, schemaName, operatorParamters);
		}
		logger.info("Database type {} execute tenant ddl sql finished!", this.getDbType());

		logger.info("Database type {} execute tenant dml sql starting!", this.getDbType());
		databaseFiles = this.listTenantDatabaseSqlFiles(TENANT_SQL_DML_ROOT, dbType);
		for (File databaseFile : databaseFiles) {
			this.executeSqlScript(databaseFile, dsAlias, schemaName, operatorParamters);
		}
		logger.info("Database type {} execute tenant dml sql finished!", this.getDbType());
	}

    /**
     * 删除租户SCHEMA/数据库
     *
     * @param param 删除租户SCHEMA/数据库的结果
     */
	@Override
	public void dropTenant(List<SchemaResultEntity> param) {
		// 打印线程ID
        long tid = Thread.currentThread().getId();
        if(logger.isDebugEnabled()) {
            logger.debug("== BaseTenantOperator drop thread id: {}.",  tid);
        }
		logger.info("Database type {} drop tenant starting!", this.getDbType());
		// Entries are dropped in list order. The first entry that fails throws, and the remaining
		// entries are not attempted.
		for (SchemaResultEntity entity : param) {
			this.dropTenantInternal(entity);
		}
		logger.info("Database type {} drop tenant finished!", this.getDbType());
	}

    /**
     * 删除租户SCHEMA/数据库内部方法
     *
     * @param entity 创建租户SCHEMA/数据库的结果
     */
	protected void dropTenantInternal(final SchemaResultEntity entity) {
        this.dropTenantInternal0(entity);
	}

    /**
     * 删除租户SCHEMA/数据库内部方法
     *
     * @param entity 创建租户SCHEMA/数据库的结果
     */
    protected void dropTenantInternal0(final SchemaResultEntity entity) {
        /**
         * 收集删除过程中的错误，统一抛出
         */
        StringBuilder errorBuilder = new StringBuilder();
        // Any exception from the drop script is turned into its stack trace text and thrown again
        // as a NotRequiredI18nException with the tenant drop error code. A clean drop throws
        // nothing.
        try {
            this.dropTenantInternal1(entity);
        } catch (Exception e) {
            errorBuilder.append(ExceptionUtil.stacktraceToString(e)).append("\n");
        }
        if(errorBuilder.length() > 0) {
            throw new NotRequiredI18nException(StateEnum.ERROR_SAAS_TENANT_DROP_INTERNAL.getCode(),
                    errorBuilder.toString());
        }
    }

    /**
     * 删除租户SCHEMA/数据库内部方法
     *
     * @param entity 创建租户SCHEMA/数据库的结果
     */
    protected void dropTenantInternal1(final SchemaResultEntity entity) {
        // Runs the database type's schema.drop.sql in the data source of the entity's alias.
        this.executeSqlScript(FileUtil.file(URLUtil.getURL(String.format(TENANT_SQL_SCHEMA_DROP, this.getDbType()))), entity.getDsAlias(), entity.getSchema(), entity.getOperatorParamters());
    }

    /**
     * 获取租户SCHEMA对应数据库SQL文件夹下的所有租户SQL脚本
     *
     * @return 返回所拥有的数据库及其生产厂商名称
     */
	protected Map<String, String> listTenantDatabases() {
		Map<String, String> result = new HashMap<>();
		String tenantSqlRootDirPath = String.format(TENANT_SQL_ROOT, this.getDbType());
		URL url = URLUtil.getURL(tenantSqlRootDirPath);
		// A missing root folder for this database type gives an empty map, which tells
		// createTenantInternal there is nothing to create.
		if (null == url) {
			return result;
		}

		if(logger.isDebugEnabled()) {
            logger.debug("Dir of tenant sql dir {}.", url.getFile());
        }

		File tenantSqlRootDirFile = new File(url.getFile());
		// The provider file is read only when the URL path is an existing directory on the file
		// system; otherwise the map stays empty.
		if (FileUtil.exist(tenantSqlRootDirFile) && FileUtil.isDirectory(tenantSqlRootDirFile)) {
			String providerFilePath = String.format(PROVIDER_FILE_NAME, this.getDbType());
			URL providerFilePathUrl = URLUtil.getURL(providerFilePath);
			if (null == providerFilePathUrl) {
				// Once the root folder exists, a missing provider file is an error rather than an
				// empty result.
				throw new TenantException(String.format("Don't have file '%s'", providerFilePath));
			}
			// Each line of the provider file is one provider id. Duplicate lines collapse into one
			// key, and every key maps to the same configured provider id from TenantUtil.
			List<String> providers = FileUtil.readUtf8Lines(new File(providerFilePathUrl.getFile()));
			for (String providerId : providers) {
				result.put(providerId, TenantUtil.getProviderId());
			}
		}

		return result;
	}

	/**
	 * 根据数据库名称获取租户SCHEMA对应数据库SQL文件夹下的所有租户SQL脚本
	 *
	 * @param pathFormat 路径名称确定格式
	 * @param dbType 数据库类型
	 * @return 返回当前数据库下存放的所有的创建tenant的sql语句
	 */
	protected File[] listTenantDatabaseSqlFiles(String pathFormat, String dbType) {
		String databaseSqlFilePath = String.format(pathFormat, dbType);
		URL url = URLUtil.getURL(databaseSqlFilePath);
		if (null == url) {
			return new File[0];
		}

		if(logger.isDebugEnabled()) {
            logger.debug("Dir of tenant database sql dir {}.", url.getFile());
        }

		File databaseSqlDirFile = new File(url.getFile());
		if (FileUtil.exist(databaseSqlDirFile) && FileUtil.isDirectory(databaseSqlDirFile)) {
			// Only plain files are kept, so subfolders inside ddl or dml are ignored.
			File[] databaseSqlFiles = databaseSqlDirFile.listFiles(new FileFilter() {
				@Override
				public boolean accept(File file) {
					return FileUtil.isFile(file);
				}
			});
			return databaseSqlFiles;
		}
		// A missing path or a path that is not a directory gives an empty array, so the caller's
		// loop runs zero times.
		return new File[0];
	}


	/**
	 * 执行租户SQL脚本文件
	 *
	 * @param databaseFile
	 * @param dsAlias
	 * @param schemaName
	 * @param operatorParamters
	 */
	protected void executeSqlScript(File databaseFile, String dsAlias, String schemaName, OperatorParamter... operatorParamters) {
		Connection connection = null;
		DataSource ds = null;
		JdbcTemplate jdbcTemplate = null;
		try {
			// The JDBC template for dsAlias comes from the JdbcTemplateProvider bean, and its data
			// source supplies the connection used for this one script.
			JdbcTemplateProvider provider = AppUtil.getBean(JdbcTemplateProvider.class);
			jdbcTemplate = provider.getJdbcTemplate(dsAlias);
			ds = jdbcTemplate.getDataSource();
			Resource resource = this.createSqlResource(databaseFile, schemaName, operatorParamters);
			if (resource != null) {
				connection = ds.getConnection();
				// ScriptUtils splits the resource into statements and executes them one after
				// another on this connection.
				ScriptUtils.executeSqlScript(connection, resource);
			}
		} catch (ScriptException | SQLException e) {
			// Script and SQL errors are wrapped with the script's absolute path; other runtime
			// exceptions pass through unwrapped.
			throw new TenantException(String.format("执行SaaS SQL脚本[%s]发生错误", databaseFile.getAbsolutePath()), e);
		} finally {
            // Runs on success and failure alike. When no connection was taken, the connection is
            // null and the release does nothing.
            DataSourceUtils.releaseConnection(connection, ds);
		}
	}

	/**
	 * 将DDL文件转换成资源文件
	 *
	 * @param databaseFile 生成sql的文件存放路径
	 * @param schemaName
	 * @param operatorParamters 参数
	 */
	protected Resource createSqlResource(File databaseFile, String schemaName, OperatorParamter... operatorParamters) {
        // ${schema} and ${key} of each parameter are filled in. ScriptUtils reads the resource in the
        // platform charset, so the text is encoded in it.
        String sql = FileUtil.readUtf8String(databaseFile).replace("${schema}", schemaName);
        // Replacement is literal text, applied in array order after ${schema}. For example, schema
        // t1 and a parameter with key user and value admin turn "CREATE USER ${user} IN ${schema}"
        // into "CREATE USER admin IN t1".
        if (null != operatorParamters) {
            for (OperatorParamter operatorParamter : operatorParamters) {
                sql = sql.replace("${" + operatorParamter.getKey() + "}", operatorParamter.getValue());
            }
        }
        return new ByteArrayResource(sql.getBytes());
    }
}
