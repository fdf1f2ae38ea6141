/*
 * Manager contract for business import templates: a detail lookup, saving, and lookups by key or
 * by system code.
 */
package com.branovik.oms.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.oms.model.OmsImportBusTemplate;

import java.util.List;

/**
 * 导入模板-业务 接口类.
 */
public interface OmsImportBusTemplateManager extends BaseManager<OmsImportBusTemplate> {

	/**
	 * 获取导入模板-业务 明细信息.
	 * @param id 唯一标识
	 * @return omsImportBusTemplate 实体对象
	 */
	public OmsImportBusTemplate getDetail(String id);

	void createOrUpdate(OmsImportBusTemplate omsImportBusTemplate);

	OmsImportBusTemplate getByKey(String key);

	/**
	 * Unlike createOrUpdate, this save reports its outcome through a CommonResult carrying a
	 * String rather than returning nothing.
	 */
	CommonResult<String> saveImportBusTemplate(OmsImportBusTemplate omsImportBusTemplate);

	List<OmsImportBusTemplate> getBySysCode(String sysCode);
}
