package com.branovik.oms.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.oms.model.OmsImportBusTemplate;

/**
 * 导入模板-业务 Dao接口.
 */
public interface OmsImportBusTemplateDao extends BaseMapper<OmsImportBusTemplate> {

}
