package com.lc.ibps.stub;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.jdbc.JdbcTemplateProvider;
import com.lc.ibps.base.db.table.factory.DialectFactoryBean;
import com.lc.ibps.base.framework.table.ICommonDao;
import com.lc.ibps.base.saas.context.TenantContext;

import javax.servlet.Filter;
import javax.servlet.http.HttpServletRequest;

import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in auto-configuration: the beans of the framework that the module expects in the context.
 */
@Configuration
public class StubAutoConfiguration {

	/**
	 * The request header that names the current tenant.
	 */
	public static final String TENANT_HEADER = "X-Tenant-Id";

	@Bean
	public static AppUtil appUtil() {
		return new AppUtil();
	}

	@Bean
	public JdbcTemplateProvider jdbcTemplateProvider(JdbcTemplate jdbcTemplate) {
		return new JdbcTemplateProvider(jdbcTemplate);
	}

	@Bean
	public DialectFactoryBean dialectFactoryBean() {
		return new DialectFactoryBean();
	}

	@Bean
	public ICommonDao<?> commonDao() {
		return new ICommonDao<Object>() {
		};
	}

	@Bean
	public SaasServiceStub saasServiceStub(JdbcTemplate jdbcTemplate, Environment env) {
		return new SaasServiceStub(jdbcTemplate, env);
	}

	/**
	 * Sets the request's tenant on TenantContext, before DataSourceFilter (order 5) reads it.
	 */
	@Bean
	public FilterRegistrationBean<Filter> tenantHeaderRegistration() {
		Filter filter = (request, response, chain) -> {
			TenantContext.setCurrentTenantId(((HttpServletRequest) request).getHeader(TENANT_HEADER));
			try {
				chain.doFilter(request, response);
			} finally {
				TenantContext.clearCurrentTenantId();
			}
		};
		FilterRegistrationBean<Filter> registration = new FilterRegistrationBean<>(filter);
		registration.setOrder(1);
		return registration;
	}
}
