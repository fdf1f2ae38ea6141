package com.branovik.oms.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.oms.model.OmsBillingData;

/**
 * 账单数据 Dao接口.
 */
public interface OmsBillingDataDao extends BaseMapper<OmsBillingData> {

}
