/*
 * Exposes REST endpoints under /omsOrderInfo/v1/ for orders, each handing the work to baseService,
 * the OmsOrderInfoManager from BaseController. It offers the same get, save, copy, column update
 * and Excel export as the goods controller. Imports arrive as OmsOrderInfoVo rows, and the
 * manager's importVerify and importData check and store them and report back an ImportResult.
 * Further endpoints delete by an id list, set a status by order number, fetch or update orders in
 * batch and apply status changes driven by waybills. Several of these return raw lists or
 * ImportResult rather than CommonResult.
 */
package com.branovik.oms.controller;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.oms.manager.OmsOrderInfoManager;
import com.branovik.oms.model.OmsOrderInfo;
import com.branovik.oms.vo.ImportResult;
import com.branovik.oms.vo.OmsOrderInfoVo;
import com.branovik.oms.vo.OrderStatusUpdateByBillVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.util.ExcelUtil;

/**
 * OmsOrderInfoController的后台接口
 **/
@RestController
@RequestMapping("/omsOrderInfo/v1/")
@Api(tags = "订单信息")
@ApiGroup(group = {"group_import"})
public class OmsOrderInfoController extends BaseController<OmsOrderInfoManager,OmsOrderInfo> {


    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取订单信息表数据详情", httpMethod = "GET", notes = "根据id获取订单信息表数据详情")
    public CommonResult<OmsOrderInfo> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)throws Exception{
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    @PostMapping("/save")
    @ApiOperation(value = "新增,更新订单信息表数据", httpMethod = "POST", notes = "新增,更新订单信息表数据")
    public CommonResult<String> save(@ApiParam(name = "OmsOrderInfo", value = "订单信息表对象", required = true) @RequestBody OmsOrderInfo omsOrderInfo)throws Exception{
        // An empty id on the incoming order selects the add message, any other id the update
        // message; the choice is made before createOrUpdate runs.
        String msg=StringUtil.isEmpty(omsOrderInfo.getId())?"添加订单信息表成功":"更新订单信息表成功";
        baseService.createOrUpdate(omsOrderInfo);
		return CommonResult.ok().message(msg);
    }

    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "订单信息表对象主键", required = true) @RequestParam String id, @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields)throws Exception{
        OmsOrderInfo omsOrderInfo=baseService.get(id);
		if(BeanUtils.isEmpty(omsOrderInfo)){return CommonResult.error().message("复制成功失败:根据传入的id未找到对象");}
		// id置空
		omsOrderInfo.setId(null);
		// For ignoreFields "remark,status" both properties are set to null on the copy; when the
		// parameter is absent, orElse("") makes the check skip the loop.
		if(StringUtil.isNotEmpty(ignoreFields.orElse(""))){
			for (String field : ignoreFields.orElse("").split(",")) {
				BeanUtils.setProperty(omsOrderInfo,field,null);
			}
		}
		baseService.save(omsOrderInfo);
		return CommonResult.ok().message("复制成功");
    }

    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids, @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field, @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value)throws Exception{
        // The column name goes into the SET clause as given, so only the key column or a mapped
        // column of OmsOrderInfo is accepted; otherwise an error comes back and nothing is
        // updated.
        if(!isTableColumn(field)){return CommonResult.error().message("不支持更新的字段:"+field);}
        UpdateWrapper<OmsOrderInfo> update=new UpdateWrapper<>();
        update.set(field,value);
        // "a,b" becomes id_ IN ('a','b'), so one value is written to every listed order.
        update.in("id_",Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message("操作成功");
    }

    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据" )
    public void exportByFilter(HttpServletResponse response, @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields, @ApiParam(name = "filter", value = "通用查询参数对象" ) @RequestBody QueryFilter<OmsOrderInfo> filter)throws Exception{
        // All orders matching the filter are loaded and written by ExcelUtil straight to the
        // response, leaving out the comma-listed ignoreFields.
        List<OmsOrderInfo> queryData = baseService.queryNoPage(filter);
        ExcelUtil.exportData(response,ignoreFields.orElse(""), queryData, OmsOrderInfo.class);
    }

    // Matching ignores case. The key column is tested on its own because MyBatis-Plus keeps it out
    // of getFieldList; a null name or a missing TableInfo gives false.
    private boolean isTableColumn(String field) {
        TableInfo tableInfo = TableInfoHelper.getTableInfo(OmsOrderInfo.class);
        if (tableInfo == null || field == null) {
            return false;
        }
        if (field.equalsIgnoreCase(tableInfo.getKeyColumn())) {
            return true;
        }
        return tableInfo.getFieldList().stream().anyMatch(f -> field.equalsIgnoreCase(f.getColumn()));
    }

    @PostMapping(value = "importData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流")@RequestBody List<MultipartFile> file)throws Exception{
        // The first uploaded file is parsed into OmsOrderInfoVo rows rather than entities and
        // handed to importData, the same call behind POST import. Its success flag and message
        // become the response, so a failed import reports the manager's text instead of a fixed
        // one.
        List<OmsOrderInfoVo> data = ExcelUtil.resolveData(file.get(0), OmsOrderInfoVo.class);

        ImportResult importResult = baseService.importData(data);
        return new CommonResult(importResult.getSuccess(),importResult.getMsg());
    }

    @RequestMapping(value = "removes", method = RequestMethod.DELETE, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "批量删除订单信息", httpMethod = "DELETE", notes = "批量删除订单信息")
    public CommonResult removes(@ApiParam(name = "ids", value = "主键")@RequestParam(name = "ids") String ids) throws Exception {
        // StringUtil.getStringAryByStr turns the ids string into an array, which is removed in one
        // call; the reply reports success once removeByIds returns without throwing.
        String[] aryObjectId = StringUtil.getStringAryByStr(ids);
        baseService.removeByIds(aryObjectId);
        return new CommonResult(true, "删除订单信息成功", null);
    }

    @GetMapping("/updateOrderStatus")
    @ApiOperation(value = "更新订单状态", httpMethod = "GET", notes = "更新订单状态")
    public CommonResult<String> updateOrderStatus(@ApiParam(name = "orderNumber", value = "订单编号", required = true) @RequestParam String orderNumber,@ApiParam(name = "status", value = "订单状态", required = true) @RequestParam String status) throws Exception{
        // Assert.notNull throws IllegalArgumentException carrying the given text when the value is
        // null.
        Assert.notNull(orderNumber,"订单编号不能为空");
        Assert.notNull(status,"状态不能为空");
        // Columns come from getter references, so unlike updateData no column check is needed.
        // Every row whose order number equals orderNumber gets the new status, and a match count
        // of zero still returns 操作成功.
        LambdaUpdateWrapper<OmsOrderInfo> update = new LambdaUpdateWrapper<>();
        update.set(OmsOrderInfo::getOrderStatus,status);
        update.eq(OmsOrderInfo::getOrderNumber,orderNumber);
        baseService.update(update);
        return CommonResult.ok().message("操作成功");
    }

    @PostMapping(value = "importVerify", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "订单信息导入校验", httpMethod = "POST", notes = "订单信息导入校验")
    public ImportResult importVerify(@ApiParam(name = "dataList", value = "导入订单数据列表")@RequestBody List<OmsOrderInfoVo> dataList)throws Exception{
        // Takes already parsed rows as JSON rather than a file and returns the manager's
        // ImportResult unwrapped.
        return baseService.importVerify(dataList);
    }

    @PostMapping(value = "import", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "订单信息导入", httpMethod = "POST", notes = "订单信息导入")
    public ImportResult importDataList(@ApiParam(name = "dataList", value = "导入订单数据列表")@RequestBody List<OmsOrderInfoVo> dataList)throws Exception{
        // The JSON counterpart of importData: it makes the same manager call but returns the
        // ImportResult directly instead of wrapping it in CommonResult.
        return baseService.importData(dataList);
    }

    @PostMapping("/getOrderByIds")
    @ApiOperation(value = "根据订单ID获取订单列表数据", httpMethod = "POST", notes = "根据订单ID获取订单列表数据")
    public List<OmsOrderInfo> getOrderByIds(@ApiParam(name = "ids", value = "订单ID", required = true) @RequestBody List<String> ids)throws Exception{
        // Returns the bare list from listByIds, so ids that match no row are simply absent from
        // the result.
        return baseService.listByIds(ids);
    }

    @PostMapping("/updateBatchById")
    @ApiOperation(value = "新增,更新订单信息表数据", httpMethod = "POST", notes = "批量更新订单信息表数据")
    public CommonResult<String> updateBatchById(@ApiParam(name = "orderInfos", value = "订单信息列表", required = true) @RequestBody List<OmsOrderInfo> orderInfos)throws Exception{
        // The boolean from updateBatchById sets both the success flag and which message is sent.
        boolean result = baseService.updateBatchById(orderInfos);
        return new CommonResult(result,result?"更新成功":"更新失败");
    }

    @PostMapping("/updateByWayBillStatus")
    @ApiOperation(value = "根据运单状态更新订单", httpMethod = "POST", notes = "根据运单状态更新订单")
    public CommonResult<String> updateByWayBillStatus(@ApiParam(name = "orderStatusUpdateVo", value = "订单状态更新参数", required = true) @RequestBody OrderStatusUpdateByBillVo orderStatusUpdateVo)throws Exception{
        // Unpacks the four fields of OrderStatusUpdateByBillVo in the order the manager method
        // takes them, and returns its CommonResult unchanged.
        return baseService.updateByWayBillStatus(orderStatusUpdateVo.getOrderIds(),orderStatusUpdateVo.getSetStatus(),orderStatusUpdateVo.getWhereStatus(),orderStatusUpdateVo.getAddressCode());
    }




}
