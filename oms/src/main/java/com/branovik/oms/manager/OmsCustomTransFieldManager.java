package com.branovik.oms.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.oms.model.OmsCustomTransField;

import java.util.List;

/**
 * 自定义字段自动生成配置 接口类.
 */
public interface OmsCustomTransFieldManager extends BaseManager<OmsCustomTransField> {
	/**
	 * 获取自定义字段自动生成配置 明细信息.
	 * @param id 唯一标识
	 * @return omsCustomTransField 实体对象
	 */
	public OmsCustomTransField getDetail(String id);

	/**
	 * Saves new rows and updates ones that already exist.
	 */
	void createOrUpdate(OmsCustomTransField omsCustomTransField);

    /**
     * Unlike the template field lookups, this one also takes a parent field.
     */
    List<OmsCustomTransField> getByTemplateId(String templateId, String parentField);

	/**
	 * Builds entries from a bill clearing field; initBoTransFields below builds them from a bo
	 * name.
	 */
	void initBusTransFields(String templateId, String billClearingField);

	void initBoTransFields(String templateId, String boName);
}
