/*
 * Manager contract for custom template field rows, which are grouped by template and by parent
 * field. Fields can be saved, read and pruned per template.
 */
package com.branovik.oms.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.oms.model.OmsCustomTemplateField;

import java.util.List;

/**
 * 自定义模板字段配置 接口类.
 */
public interface OmsCustomTemplateFieldManager extends BaseManager<OmsCustomTemplateField> {
	/**
	 * 获取自定义模板字段配置 明细信息.
	 * @param id 唯一标识
	 * @return omsCustomTemplateField 实体对象
	 */
	public OmsCustomTemplateField getDetail(String id);

	void createOrUpdate(OmsCustomTemplateField omsCustomTemplateField);

	/**
	 * Pruning is limited to one parent group, and a null parentField selects the main fields,
	 * whose parent column is null.
	 */
	void deleteByTemplateId(String templateId, List<String> newFields, String parentField);

	void saveBatch(List<OmsCustomTemplateField> fields);

	List<OmsCustomTemplateField> getByTemplateId(String templateId);
}
