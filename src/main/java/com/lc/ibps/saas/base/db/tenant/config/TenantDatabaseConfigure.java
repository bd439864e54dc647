/*
 * Registers the tenant database beans when the property com.lc.db.mybatis.enabled is true or
 * absent. These are a schema process, a local executor, a factory that builds the tenant operator
 * for the configured database type, and a servlet filter mapped to every URL. The factory receives
 * the JDBC template, common DAO and resolved dialect here. The filter bean from dataSourceFilter()
 * is wrapped in a named registration with order 5.
 */
package com.lc.ibps.saas.base.db.tenant.config;

import com.lc.ibps.base.db.table.factory.DialectFactoryBean;
import com.lc.ibps.base.framework.table.ICommonDao;
import com.lc.ibps.saas.base.db.tenant.factory.TenantOperatorFactoryBean;
import com.lc.ibps.saas.base.db.tenant.filter.DataSourceFilter;
import com.lc.ibps.saas.base.db.tenant.process.impl.DefaultTenantSchemaProcess;
import com.lc.ibps.saas.base.db.tenant.process.local.LocalExecutor;

import javax.servlet.Filter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;

@Configuration
@ConditionalOnProperty(prefix = "com.lc.db.mybatis", name = "enabled", havingValue = "true", matchIfMissing = true)
public class TenantDatabaseConfigure {
    private static final Logger logger = LoggerFactory.getLogger(TenantDatabaseConfigure.class);

    @Autowired
    private Environment env;

    @Bean
    public DefaultTenantSchemaProcess tenantSchemaProcess() {
        return new DefaultTenantSchemaProcess();
    }

    @Bean
    public LocalExecutor localExecutor() {
        return new LocalExecutor();
    }

    @Bean
    public TenantOperatorFactoryBean tenantOperator(JdbcTemplate jdbcTemplate,
                                                    ICommonDao<?> commonDao,
                                                    DialectFactoryBean dialect) {
        TenantOperatorFactoryBean factory = new TenantOperatorFactoryBean();
        // Falls back to mysql when db.dbType is unset; DatabaseFactory then uses this value to
        // choose the operator class.
        String dbType = env.getProperty("db.dbType", "mysql");
        factory.setDbType(dbType);
        factory.setCommonDao(commonDao);
        factory.setJdbcTemplate(jdbcTemplate);
        // The dialect is taken from its factory bean now. If that fails, the process exits instead
        // of continuing without a tenant operator dialect.
        try {
            factory.setDialect(dialect.getObject());
        } catch (Exception e) {
            logger.error("Tenant operator dialect could not be created, exiting.", e);
            System.exit(-1);
        }
        return factory;
    }

    @Bean
    public FilterRegistrationBean<Filter> permissionValidatorRegistration() {
        FilterRegistrationBean<Filter> gateway = new FilterRegistrationBean<>();
        // Calls the dataSourceFilter bean method below, so the filter registered for all URLs is
        // the bean defined in this class.
        gateway.setFilter(dataSourceFilter());
        gateway.addUrlPatterns("/*");
        gateway.setName("dataSourceFilter");
        // The servlet container ranks filters by this registration order; the filter's own
        // getOrder also returns 5.
        gateway.setOrder(5);
        return gateway;
    }

    @Bean
    public Filter dataSourceFilter() {
        return new DataSourceFilter();
    }
}
