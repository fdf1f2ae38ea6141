/*
 * Manager contract for goods change records: a detail lookup, a save-or-update, and a lookup of
 * all records sharing one refId.
 */
package com.branovik.oms.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.oms.model.OmsGoodsChangeApplication;

import java.util.List;

/**
 * 货品变更记录 接口类.
 */
public interface OmsGoodsChangeApplicationManager extends BaseManager<OmsGoodsChangeApplication> {
	/**
	 * 获取货品变更记录 明细信息.
	 * @param id 唯一标识
	 * @return omsGoodsChangeApplication 实体对象
	 */
	public OmsGoodsChangeApplication getDetail(String id);

	void createOrUpdate(OmsGoodsChangeApplication omsGoodsChangeApplication);

    List<OmsGoodsChangeApplication> getByRefId(String refId);
}
