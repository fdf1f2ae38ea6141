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
     * Unlike the template field lookups, this one takes two ids: the bus template (or BO
     * definition) id and the custom template id.
     */
    List<OmsCustomTransField> getByTemplateId(String busTemplateId, String customTemplateId);

	/**
	 * Syncs entries with the bus template's fields; initBoTransFields below syncs them with the
	 * attributes of a BO definition.
	 */
	void initBusTransFields(String busTemplateId, String customTemplateId);

	void initBoTransFields(String boDefId, String customTemplateId);
}
