/*
 * Basic persistence for import records: getDetail loads one record by id, and createOrUpdate saves
 * one in a transaction. Both delegate directly to BaseManagerImpl.
 */
package com.branovik.oms.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.oms.dao.OmsImportRecordsDao;
import com.branovik.oms.manager.OmsImportRecordsManager;
import com.branovik.oms.model.OmsImportRecords;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OmsImportRecordsManagerImpl extends BaseManagerImpl<OmsImportRecordsDao, OmsImportRecords> implements OmsImportRecordsManager {

    @Override
    public OmsImportRecords getDetail(String id) {
        return super.get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(OmsImportRecords omsImportRecords) {
        super.saveOrUpdate(omsImportRecords);
    }

}
