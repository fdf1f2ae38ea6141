/*
 * Manages information change applications together with their goods change rows, which point back
 * to them through refId. getDetail attaches the goods rows to the loaded application.
 * createOrUpdate stamps and saves the goods rows, then saves the application under the same id.
 * removeByIds also deletes the goods rows of the removed applications.
 */
package com.branovik.oms.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.oms.dao.OmsInfoChangeApplicationDao;
import com.branovik.oms.manager.OmsGoodsChangeApplicationManager;
import com.branovik.oms.manager.OmsInfoChangeApplicationManager;
import com.branovik.oms.model.OmsGoodsChangeApplication;
import com.branovik.oms.model.OmsInfoChangeApplication;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OmsInfoChangeApplicationManagerImpl extends BaseManagerImpl<OmsInfoChangeApplicationDao, OmsInfoChangeApplication> implements OmsInfoChangeApplicationManager {

    @Resource
    OmsGoodsChangeApplicationManager omsGoodsChangeApplicationManager;

    @Override
    public OmsInfoChangeApplication getDetail(String id) {
        OmsInfoChangeApplication omsInfoChangeApplication = super.get(id);
        // A missing application is returned as is, with no goods lookup.
        if (BeanUtils.isNotEmpty(omsInfoChangeApplication)) {
            List<OmsGoodsChangeApplication> byRefId = omsGoodsChangeApplicationManager.getByRefId(omsInfoChangeApplication.getId());
            omsInfoChangeApplication.setOmsOrderGoodsList(byRefId);
        }
        return omsInfoChangeApplication;
    }

    @Override
    public void removeByIds(String... ids) {
        super.removeByIds(ids);
        // goods change rows reference their application through refId
        if (ids != null && ids.length > 0) {
            // The cast passes the id array to the varargs in() as its list of values.
            omsGoodsChangeApplicationManager.remove(new LambdaQueryWrapper<OmsGoodsChangeApplication>().in(OmsGoodsChangeApplication::getRefId, (Object[]) ids));
        }
    }

    @Override
    @Transactional
    public void createOrUpdate(OmsInfoChangeApplication omsInfoChangeApplication) {
        // The id is fixed before any save so each goods row can be stamped with it as refId; a new
        // application gets a generated id here.
        String refId = omsInfoChangeApplication.getId();
        if (StringUtil.isEmpty(refId)) {
            refId = UniqueIdUtil.getSuid();
            omsInfoChangeApplication.setId(refId);
        }
        String orderNumber = omsInfoChangeApplication.getOrderNumber();
        List<OmsGoodsChangeApplication> omsOrderGoodsList = omsInfoChangeApplication.getOmsOrderGoodsList();
        if (BeanUtils.isNotEmpty(omsOrderGoodsList)) {
            for (OmsGoodsChangeApplication omsGoodsChangeApplication : omsOrderGoodsList) {
                omsGoodsChangeApplication.setRefId(refId);
                // Goods rows also take the application's order number, replacing any value they
                // carried.
                omsGoodsChangeApplication.setOrderNumber(orderNumber);
            }
            // Goods rows are saved before the application, and the shared transaction rolls both
            // back on a runtime failure.
            omsGoodsChangeApplicationManager.saveOrUpdateBatch(omsOrderGoodsList);
        }
        IUser currentUser = ContextUtil.getCurrentUser();
        // Creator and updater names are both set to the current user's full name on every save,
        // updates included. Without a current user they are left as supplied.
        if (BeanUtils.isNotEmpty(currentUser)) {
            omsInfoChangeApplication.setCreateByName(currentUser.getFullname());
            omsInfoChangeApplication.setUpdateByName(currentUser.getFullname());
        }
        super.saveOrUpdate(omsInfoChangeApplication);
    }

}
