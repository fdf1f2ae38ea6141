/*
 * Manages order headers and their line items, linking the two by order number rather than by
 * header id. getDetail and removeByIds reach the lines through the goods manager. createOrUpdate
 * settles the order number, rejects a duplicate order-number and customer-code pair, syncs the
 * lines, then saves the header. importData calls importVerify first and writes only when every row
 * passes; matching stored headers are updated and the rest inserted. updateByWayBillStatus changes
 * status in bulk, but only on rows that meet all of its conditions.
 */
package com.branovik.oms.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.oms.dao.OmsOrderInfoDao;
import com.branovik.oms.manager.OmsOrderGoodsManager;
import com.branovik.oms.manager.OmsOrderInfoManager;
import com.branovik.oms.model.OmsOrderGoods;
import com.branovik.oms.model.OmsOrderInfo;
import com.branovik.oms.vo.ImportResult;
import com.branovik.oms.vo.OmsOrderInfoVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 零部件订单表
 */
@Service
public class OmsOrderInfoManagerImpl extends BaseManagerImpl<OmsOrderInfoDao, OmsOrderInfo> implements OmsOrderInfoManager {

	/**
	 * Line-item manager used to load, sync and delete lines by order number.
	 */
	@Resource
	OmsOrderGoodsManager omsOrderGoodsManager;
	/**
	 * Remote service used only to draw the next order number from a named sequence.
	 */
	@Resource
	PortalFeignService portalFeignService;
	@Override
	public OmsOrderInfo getDetail(String id) {
		OmsOrderInfo omsOrderInfo = get(id);
        // Lines are loaded only when a header was found; otherwise the empty result is returned as
        // is.
        if (BeanUtils.isNotEmpty(omsOrderInfo)){
			//订单商品
			List<OmsOrderGoods> byOrderNumber = omsOrderGoodsManager.getByOrderNumber(omsOrderInfo.getOrderNumber());
			omsOrderInfo.setOmsOrderGoodsList(byOrderNumber);
		}
		return omsOrderInfo;
	}

	@Override
	public OmsOrderInfo getByOrderNumber(String orderNumber, String customerCode) {
		// Both order number and customer code must match, so the same order number may exist under
		// different customers; createOrUpdate uses this pair as its uniqueness rule.
		return getOne(new LambdaQueryWrapper<OmsOrderInfo>()
				   .eq(OmsOrderInfo::getOrderNumber, orderNumber)
				   .eq(OmsOrderInfo::getCustomerCode, customerCode));
	}

	@Override
	public void removeByIds(String... ids){
		// Order numbers are read before the headers are deleted, because lines point at the order
		// number and can no longer be found once the headers are gone.
		List<String> orderNumbers = listByIds(Arrays.asList(ids)).stream().map(OmsOrderInfo::getOrderNumber).collect(Collectors.toList());
		super.removeByIds(ids);
		// Skipped when none of the ids matched a header, so no delete with an empty IN list is
		// issued.
		if (BeanUtils.isNotEmpty(orderNumbers)){
			omsOrderGoodsManager.remove(new LambdaQueryWrapper<OmsOrderGoods>().in(OmsOrderGoods::getOrderNumber,orderNumbers));
		}
	}

	@Transactional
	@Override
	public void createOrUpdate(OmsOrderInfo omsOrderInfo) {
		// Only a new order (no id) gets a number assigned; an update keeps whatever order number
		// it carries.
		if (StringUtil.isEmpty(omsOrderInfo.getId())) {
			// The customer's own order number wins over a generated one.
			if (StringUtil.isNotEmpty(omsOrderInfo.getCustOrderNumber())){
				omsOrderInfo.setOrderNumber(omsOrderInfo.getCustOrderNumber());
			} else {
				// 获取订单编号
				CommonResult<String> result = portalFeignService.getNextIdByAlias(OmsOrderInfo.ORDER_NUMBER_IDENTITY);
				// A failed call or missing value throws here, before any row is written.
				Assert.isTrue(result.getState(),result.getMessage());
				Assert.notNull(result.getValue(), String.format("零部件订单编号生成失败，流水号编码：%s", OmsOrderInfo.ORDER_NUMBER_IDENTITY));
				omsOrderInfo.setOrderNumber(result.getValue());
			}
		}

		String orderNumber = omsOrderInfo.getOrderNumber();
		OmsOrderInfo dbOrderInfo = this.getByOrderNumber(orderNumber, omsOrderInfo.getCustomerCode());
		// A new order may not reuse a stored pair at all. An existing order may match only itself:
		// editing id A with a number held by id B under the same customer is rejected.
		if (StringUtil.isEmpty(omsOrderInfo.getId()) && BeanUtils.isNotEmpty(dbOrderInfo)){
			throw new RuntimeException("系统编码【"+omsOrderInfo.getCustomerCode()+"】且订单编号【"+omsOrderInfo.getOrderNumber()+"】已存在");
		}else if (StringUtil.isNotEmpty(omsOrderInfo.getId()) && BeanUtils.isNotEmpty(dbOrderInfo) && !dbOrderInfo.getId().equals(omsOrderInfo.getId())){
			throw new RuntimeException("系统编码【"+omsOrderInfo.getCustomerCode()+"】且订单编号【"+omsOrderInfo.getOrderNumber()+"】已存在");
		}

		//订单商品
		List<OmsOrderGoods> omsOrderGoodsList = omsOrderInfo.getOmsOrderGoodsList();
		// A null or empty line list leaves the stored lines untouched; the header is still saved.
		if (BeanUtils.isNotEmpty(omsOrderGoodsList)){
			// Each line is stamped with the header's order number, the only link between them.
			omsOrderGoodsList.forEach(omsOrderGoods -> omsOrderGoods.setOrderNumber(orderNumber));
			if (StringUtil.isEmpty(omsOrderInfo.getId())){
				omsOrderGoodsManager.saveBatch(omsOrderGoodsList);
			}else {
				List<OmsOrderGoods> byOrderNumber = omsOrderGoodsManager.getByOrderNumber(orderNumber);
				if (BeanUtils.isNotEmpty(byOrderNumber)){
					// Diff against the stored lines: no id means insert, an id means update, and a
					// stored id absent from the submission means delete. For example, stored
					// {1,2,3} and submitted {2,3,new} inserts new, updates 2 and 3, and deletes 1.
					List<OmsOrderGoods> addList = omsOrderGoodsList.stream().filter(omsOrderGoods -> StringUtil.isEmpty(omsOrderGoods.getId())).collect(Collectors.toList());
					Set<String> ids = omsOrderGoodsList.stream().filter(omsOrderGoods -> StringUtil.isNotEmpty(omsOrderGoods.getId())).map(OmsOrderGoods::getId).collect(Collectors.toSet());
					List<OmsOrderGoods> updateList = omsOrderGoodsList.stream().filter(omsOrderGoods -> StringUtil.isNotEmpty(omsOrderGoods.getId())).collect(Collectors.toList());
					List<String> removeIds = byOrderNumber.stream().filter(omsOrderGoods -> !ids.contains(omsOrderGoods.getId())).map(OmsOrderGoods::getId).collect(Collectors.toList());
					if (BeanUtils.isNotEmpty(addList)){
						omsOrderGoodsManager.saveBatch(addList);
					}
					if (BeanUtils.isNotEmpty(updateList)){
						omsOrderGoodsManager.updateBatchById(updateList);
					}
					if (BeanUtils.isNotEmpty(removeIds)){
						omsOrderGoodsManager.removeByIds(removeIds);
					}
				}else {
					omsOrderGoodsManager.saveBatch(omsOrderGoodsList);
				}
			}
		}
		// The header is saved last, after its lines have been written.
		this.saveOrUpdate(omsOrderInfo);
	}

	/**
	 * 导入数据校验
	 * @param dataList
	 * @return
	 */
	@Override
	public ImportResult importVerify(List<OmsOrderInfoVo> dataList) {
		// A null or empty list fails with a fixed message instead of passing vacuously.
		if(BeanUtils.isNotEmpty(dataList)){
			StringBuilder msg = new StringBuilder();
			for (int i = 0; i < dataList.size(); i++) {
				String verifyMsg = this.toVerify(dataList.get(i));
				if (StringUtil.isNotEmpty(verifyMsg)){
					// Row numbers are 1-based, so the element at index 1 is reported as row 2;
					// each faulty row adds its own segment to the message.
					int index = i + 1;
					msg.append("第").append(index).append("行，").append(verifyMsg).append("；");
				}
			}
			// The import passes only when no row produced a message.
			if (msg.length() < 1){
				return new ImportResult(true, "校验通过");
			}
			return new ImportResult(false, msg.toString());
		}else {
			return new ImportResult(false, "数据为空");
		}
	}

	@Transactional
	@Override
	public ImportResult importData(List<OmsOrderInfoVo> dataList) {
		ImportResult importResult = importVerify(dataList);
		// A failed verification is returned unchanged and nothing is written.
		if (importResult.getSuccess()){

			// vo 转 实体
			List<OmsOrderInfo> omsOrderInfos = OmsOrderInfoVo.transFromVos(dataList);

			List<String> orderNumbers = omsOrderInfos.stream().map(OmsOrderInfo::getOrderNumber).collect(Collectors.toList());
			List<String> customerCodes = omsOrderInfos.stream().map(OmsOrderInfo::getCustomerCode).collect(Collectors.toList());
			// The two IN filters are independent, so this query can return a stored order whose
			// number and customer code each appear in the batch but never together; the composite
			// key below keeps only exact pairs.
			List<OmsOrderInfo> dbList = this.list(new LambdaQueryWrapper<OmsOrderInfo>()
					   .in(OmsOrderInfo::getOrderNumber, orderNumbers)
					   .in(OmsOrderInfo::getCustomerCode, customerCodes));

			if (BeanUtils.isNotEmpty(dbList)){
				Map<String, OmsOrderInfo> dbMap = new HashMap<>();
				dbList.forEach(dbOrderInfo -> {
					// The key is order number and customer code joined by an underscore, for
					// example "SO1_C9".
					String key = String.format("%s_%s", dbOrderInfo.getOrderNumber(), dbOrderInfo.getCustomerCode());
					dbMap.put(key, dbOrderInfo);
				});

				List<OmsOrderInfo> addList = new ArrayList<>();
				List<OmsOrderInfo> updList = new ArrayList<>();
				for (OmsOrderInfo omsOrderInfo : omsOrderInfos) {
					String key = String.format("%s_%s", omsOrderInfo.getOrderNumber(), omsOrderInfo. getCustomerCode());
					if (dbMap.containsKey(key)){
						OmsOrderInfo dbOrderInfo = dbMap.get(key);
						// 属性拷贝
						org.springframework.beans.BeanUtils.copyProperties(omsOrderInfo, dbOrderInfo, "id");
						updList.add(dbOrderInfo);
					}else {
						addList.add(omsOrderInfo);
					}
				}
				if (BeanUtils.isNotEmpty(addList)){
					// 批量新增
					super.saveBatch(addList);
				}
				if (BeanUtils.isNotEmpty(updList)){
					// 批量更新
					super.updateBatchById(updList);
				}
			}else {
				// 批量新增
				super.saveBatch(omsOrderInfos);
			}

			return new ImportResult(true, "导入成功");
		}
		return importResult;
	}

	/**
	 * 批量修改订单状态
	 * @param orderIds 订单ids
	 * @param setStatus 设置的状态
	 * @param whereStatus 要匹配的状态
	 * @param addressCode 要匹配的发货地址编码
	 * @return 是否成功
	 */
	@Override
	public CommonResult<String> updateByWayBillStatus(List<String> orderIds, String setStatus, String whereStatus, String addressCode) {
		// A row changes only when its id is in the list and both its current status and ship
		// address code match; rows in any other state are left alone.
		boolean result = this.update(new UpdateWrapper<OmsOrderInfo>()
		   .set("ORDER_STATUS_", setStatus)
		   .in("id_", orderIds)
		   .eq("ORDER_STATUS_", whereStatus)
		   .eq("SHIP_ADDRESS_CODE_", addressCode)
		);

		// The message follows the boolean returned by update.
		return new CommonResult<>(result, result ? "更新成功" : "更新失败");
	}

	/**
	 * VO 数据校验
	 * @param data vo
	 * @return 错误提示信息
	 */
	private String toVerify(OmsOrderInfoVo data) {
		// Collects the names of empty required fields and joins them into a single message. It
		// returns an empty string when all three are present, which importVerify treats as a pass.
		StringBuilder msg = new StringBuilder();

		List<String> notEmpty = new ArrayList<>();
		if (StringUtil.isEmpty(data.getOrderNumber())){
			notEmpty.add("订单编号");
		}
		if (StringUtil.isEmpty(data.getCustomerCode())){
			notEmpty.add("客户编码");
		}
		if (StringUtil.isEmpty(data.getProjectCode())){
			notEmpty.add("项目编码");
		}
		if (BeanUtils.isNotEmpty(notEmpty)){
			msg.append(notEmpty.stream().collect(Collectors.joining("、"))).append("不能为空");
		}

		return msg.toString();
	}

}
