package com.branovik.oms.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.oms.model.OmsInfoChangeApplication;

/**
 * 订单信息变更记录 Dao接口.
 */
public interface OmsInfoChangeApplicationDao extends BaseMapper<OmsInfoChangeApplication> {

}
