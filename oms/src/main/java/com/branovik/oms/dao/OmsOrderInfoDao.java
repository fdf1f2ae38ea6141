package com.branovik.oms.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.oms.model.OmsOrderInfo;

/**
 * 订单信息 Dao接口.
 */
public interface OmsOrderInfoDao extends BaseMapper<OmsOrderInfo> {

}
