package com.branovik.oms.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.oms.model.OmsImportRecords;

/**
 * 导入记录 接口类.
 */
public interface OmsImportRecordsManager extends BaseManager<OmsImportRecords> {
	/**
	 * 获取导入记录 明细信息.
	 * @param id 唯一标识
	 * @return omsImportRecords 实体对象
	 */
	public OmsImportRecords getDetail(String id);

	/**
	 * Saves new records and updates ones that already exist.
	 */
	void createOrUpdate(OmsImportRecords omsImportRecords);
}
