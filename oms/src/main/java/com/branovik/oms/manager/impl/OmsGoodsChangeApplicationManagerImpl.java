/*
 * Stores goods change rows and fetches them by refId, the id of the owning information change
 * application. OmsInfoChangeApplicationManagerImpl loads them through getByRefId and deletes them
 * by refId when applications are removed.
 */
package com.branovik.oms.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.oms.dao.OmsGoodsChangeApplicationDao;
import com.branovik.oms.manager.OmsGoodsChangeApplicationManager;
import com.branovik.oms.model.OmsGoodsChangeApplication;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OmsGoodsChangeApplicationManagerImpl extends BaseManagerImpl<OmsGoodsChangeApplicationDao, OmsGoodsChangeApplication> implements OmsGoodsChangeApplicationManager {

    @Override
    public OmsGoodsChangeApplication getDetail(String id) {
        return super.get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(OmsGoodsChangeApplication omsGoodsChangeApplication) {

        super.saveOrUpdate(omsGoodsChangeApplication);
    }

    @Override
    public List<OmsGoodsChangeApplication> getByRefId(String refId) {
        // Returns every goods row linked to one application, or an empty list for an unknown
        // refId.
        return list(new LambdaQueryWrapper<OmsGoodsChangeApplication>().eq(OmsGoodsChangeApplication::getRefId, refId));
    }
}
