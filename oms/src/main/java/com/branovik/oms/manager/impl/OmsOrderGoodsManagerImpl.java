/*
 * Looks up order line items and saves them. Lines are tied to an order only through their order
 * number. The order-header manager calls getByOrderNumber to attach, compare and delete lines as a
 * group.
 */
package com.branovik.oms.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.oms.dao.OmsOrderGoodsDao;
import com.branovik.oms.manager.OmsOrderGoodsManager;
import com.branovik.oms.model.OmsOrderGoods;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 零部件订单明细表
 */
@Service
public class OmsOrderGoodsManagerImpl extends BaseManagerImpl<OmsOrderGoodsDao, OmsOrderGoods> implements OmsOrderGoodsManager {

	@Override
	public OmsOrderGoods getDetail(String id) {
		return get(id);
	}

	@Transactional
	@Override
	public void createOrUpdate(OmsOrderGoods omsOrderGoods) {
		this.saveOrUpdate(omsOrderGoods);
	}

	/**
	 * 根据订单编号查询所有商品
	 * @param orderNumber
	 * @return
	 */
	@Override
	public List<OmsOrderGoods> getByOrderNumber(String orderNumber) {
		// Equality match on the order number; the result lists every line sharing that number, in
		// no explicit order.
		return this.list(new LambdaQueryWrapper<OmsOrderGoods>()
				   .eq(OmsOrderGoods::getOrderNumber, orderNumber));
	}

}
