package com.branovik.oms.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.oms.model.OmsBusTemplateField;

/**
 * 业务字段配置 Dao接口.
 */
public interface OmsBusTemplateFieldDao extends BaseMapper<OmsBusTemplateField> {

}
