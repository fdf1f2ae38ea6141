package com.branovik.oms.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.oms.model.OmsInfoChangeApplication;

/**
 * 订单信息变更记录 接口类.
 */
public interface OmsInfoChangeApplicationManager extends BaseManager<OmsInfoChangeApplication> {
	/**
	 * 获取订单信息变更记录 明细信息.
	 * @param id 唯一标识
	 * @return omsInfoChangeApplication 实体对象
	 */
	public OmsInfoChangeApplication getDetail(String id);

	/**
	 * Saves new change records and updates ones that already exist.
	 */
	void createOrUpdate(OmsInfoChangeApplication omsInfoChangeApplication);
}
