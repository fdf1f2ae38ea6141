package com.branovik.oms.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.oms.model.OmsCustomTemplateField;

/**
 * 自定义模板字段配置 Dao接口.
 */
public interface OmsCustomTemplateFieldDao extends BaseMapper<OmsCustomTemplateField> {

}
