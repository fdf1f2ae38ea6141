/*
 * Manager contract for a business template's field rows: a single-row lookup and save, plus
 * reading, batch-saving and pruning all fields of one template.
 */
package com.branovik.oms.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.oms.model.OmsBusTemplateField;

import java.util.List;

/**
 * 业务字段配置 接口类.
 */
public interface OmsBusTemplateFieldManager extends BaseManager<OmsBusTemplateField> {
	/**
	 * 获取业务字段配置 明细信息.
	 * @param id 唯一标识
	 * @return omsBusTemplateField 实体对象
	 */
	public OmsBusTemplateField getDetail(String id);

	void createOrUpdate(OmsBusTemplateField omsBusTemplateField);

	/**
	 * Keeps the template rows whose field name is in newBusFields and deletes the others; an empty
	 * list deletes every row of the template.
	 */
	void deleteByTemplateId(String templateId, List<String> newBusFields);

	void saveBatch(List<OmsBusTemplateField> busFields);

	List<OmsBusTemplateField> getByTemplateId(String templateId);
}
