/*
 * Serves REST endpoints under /omsInfoChangeApplication/v1/ that read one info change record by
 * id, create or update one from a JSON body, and delete several given in an ids parameter. Each
 * endpoint hands the work to baseService, the OmsInfoChangeApplicationManager that BaseController
 * supplies, and wraps the outcome in a CommonResult. No state is kept between calls.
 */
package com.branovik.oms.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.oms.manager.OmsInfoChangeApplicationManager;
import com.branovik.oms.model.OmsInfoChangeApplication;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre> 
 * 描述：OmsInfoChangeApplication 处理器定义
 * </pre>
 */
@RestController
@RequestMapping("/omsInfoChangeApplication/v1/")
@Api(tags = "订单信息变更")
@ApiGroup(group = {"group_import"})
public class OmsInfoChangeApplicationController extends BaseController<OmsInfoChangeApplicationManager, OmsInfoChangeApplication> {

    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取订单信息变更表数据详情", httpMethod = "GET", notes = "根据id获取订单信息变更表数据详情")
    public CommonResult<OmsInfoChangeApplication> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // The manager's result becomes the value of a successful CommonResult unchanged; an
        // exception from getDetail propagates out of the method rather than producing a failed
        // result.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新订单信息变更表数据", httpMethod = "POST", notes = "新增,更新订单信息变更表数据")
    public CommonResult<String> save(@ApiParam(name = "OmsInfoChangeApplication", value = "订单信息变更表对象", required = true) @RequestBody OmsInfoChangeApplication omsInfoChangeApplication) throws Exception {
        // The message is picked from the id as sent, before createOrUpdate runs: an empty id gives
        // the add message, any other id the update message.
        String msg = StringUtil.isEmpty(omsInfoChangeApplication.getId()) ? "添加订单信息变更表成功":"更新订单信息变更表成功";
        baseService.createOrUpdate(omsInfoChangeApplication);
        return CommonResult.ok().message(msg);
    }

    @RequestMapping(value = "removes", method = RequestMethod.DELETE, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "批量删除订单信息变更", httpMethod = "DELETE", notes = "批量删除订单信息变更")
    public CommonResult removes(@ApiParam(name = "ids", value = "主键") @RequestParam(name = "ids") String ids) throws Exception {
        // The whole ids string is split by StringUtil.getStringAryByStr and the resulting array
        // goes to removeByIds in one call.
        String[] aryObjectId = StringUtil.getStringAryByStr(ids);
        baseService.removeByIds(aryObjectId);
        return new CommonResult(true, "删除订单信息变更成功", null);
    }
}
