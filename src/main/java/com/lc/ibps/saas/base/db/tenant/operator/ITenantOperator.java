package com.lc.ibps.saas.base.db.tenant.operator;

import com.lc.ibps.base.framework.table.IDbType;
import com.lc.ibps.saas.base.db.tenant.entity.SchemaResultEntity;
import com.lc.ibps.saas.base.db.tenant.thread.jd.entity.SchemaCreateEntity;

import java.util.List;

/**
 * <pre>
 * 描述：数据库操作抽象类
 * </pre>
 */
public interface ITenantOperator extends IDbType {
	/**
     * 通过参数创建租户
     * @param param 参数
     */
	List<SchemaResultEntity> createTenant(final SchemaCreateEntity param);

	/**
     * 删除租户
     * @param param 参数
     */
	void dropTenant(List<SchemaResultEntity> param);
}
