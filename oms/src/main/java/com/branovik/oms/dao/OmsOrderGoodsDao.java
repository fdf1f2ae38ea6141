package com.branovik.oms.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.oms.model.OmsOrderGoods;

/**
 * 订单商品 Dao接口.
 */
public interface OmsOrderGoodsDao extends BaseMapper<OmsOrderGoods> {

}
