package com.branovik.oms.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.oms.model.OmsImportRecords;

/**
 * 导入记录 Dao接口.
 */
public interface OmsImportRecordsDao extends BaseMapper<OmsImportRecords> {

}
