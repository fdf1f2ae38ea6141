package com.branovik.oms.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.oms.model.OmsOrderInfo;
import com.branovik.oms.vo.ImportResult;
import com.branovik.oms.vo.OmsOrderInfoVo;

import java.util.List;

/**
 * 订单信息 接口类.
 */
public interface OmsOrderInfoManager extends BaseManager<OmsOrderInfo> {
	/**
	 * 获取订单信息 明细信息.
	 * @param id 唯一标识
	 * @return omsOrderInfo 实体对象
	 */
	public OmsOrderInfo getDetail(String id);

    /**
     * The customer code is needed with the order number, so the same number can exist for
     * different customers.
     */
    OmsOrderInfo getByOrderNumber(String orderNumber, String customerCode);

    /**
     * Saves new orders and updates ones that already exist.
     */
    void createOrUpdate(OmsOrderInfo omsOrderInfo);

	/**
	 * 导入验证
	 * @param list
	 * @return
	 */
	ImportResult importVerify(List<OmsOrderInfoVo> list);

	/**
	 * 导入数据
	 * @param list
	 * @return
	 */
	ImportResult importData(List<OmsOrderInfoVo> list);

	/**
	 * 物流回传
	 * @param orderIds
	 * @return
	 */
	CommonResult<String> updateByWayBillStatus(List<String> orderIds, String setStatus, String whereStatus, String addressCode);
}
