package com.branovik.oms.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.oms.model.OmsGoodsChangeApplication;

/**
 * 货品变更记录 Dao接口.
 */
public interface OmsGoodsChangeApplicationDao extends BaseMapper<OmsGoodsChangeApplication> {

}
