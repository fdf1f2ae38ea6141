package com.branovik.oms.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.oms.model.OmsCustomTransField;

/**
 * 自定义字段自动生成配置 Dao接口.
 */
public interface OmsCustomTransFieldDao extends BaseMapper<OmsCustomTransField> {

}
