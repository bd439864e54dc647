/*
 * For each request, when tenancy is enabled, the filter looks up the current tenant's real data
 * source alias and makes it the active data source before passing the request on. The finally
 * block clears both the tenant alias and the data source selection, so the choice made for one
 * request does not outlive it, whether the chain returns or throws.
 */
package com.lc.ibps.saas.base.db.tenant.filter;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.saas.context.TenantContext;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.springframework.core.Ordered;

public class DataSourceFilter  implements Filter, Ordered {

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        try {
            /**
             * 如果选择数据源,先切换为当前
             */
            if(TenantUtil.isTenantEnabled()) {
                // The alias is resolved from the current tenant id and the configured provider id.
                // A blank result leaves the data source selection untouched.
                String dsAlias = TenantUtil.TenantSchemaUtil.getRealDsAlias(TenantContext.getCurrentTenantId(),TenantUtil.getProviderId());
                if (StringUtil.isNotBlank(dsAlias)) {
                    // The database type passed along is the current one from DbUtil, not one
                    // derived from the alias.
                    DbContextHolder.setDataSource(dsAlias, DbUtil.getCurDBtype());
                    TenantContext.setTenantDsAlias(dsAlias);
                }
            }
            chain.doFilter(request, response);
        } catch (Exception e) {
            throw e;
        } finally {
            // This runs even when the chain throws; the catch above rethrows the same exception
            // unchanged.
            TenantContext.clearTenantDsAlias();
            DbContextHolder.clearDataSource();
        }
    }

    @Override
    public void destroy() {}

    @Override
    public int getOrder() {
        return 5;
    }
}
