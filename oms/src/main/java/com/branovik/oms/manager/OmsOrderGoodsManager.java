package com.branovik.oms.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.oms.model.OmsOrderGoods;

import java.util.List;

/**
 * 订单商品 接口类.
 */
public interface OmsOrderGoodsManager extends BaseManager<OmsOrderGoods> {
	/**
	 * 获取订单商品 明细信息.
	 * @param id 唯一标识
	 * @return omsOrderGoods 实体对象
	 */
	public OmsOrderGoods getDetail(String id);

	void createOrUpdate(OmsOrderGoods omsOrderGoods);

	/**
	 * Returns a list, because one order can hold many goods rows.
	 */
	List<OmsOrderGoods> getByOrderNumber(String orderNumber);
}
