/*
 * REST endpoints for reading order-import records: a paged listing and a single-record detail
 * lookup. Both hand their work to the inherited manager. The listing always narrows the caller's
 * filter so that only records with a stored import file are returned.
 */
package com.branovik.oms.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.ResourcePermissionCheck;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.oms.manager.OmsImportRecordsManager;
import com.branovik.oms.model.OmsImportRecords;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 描述：订单导入记录控制器类
 * </pre>
 */
@RestController
@RequestMapping("/omsImportRecords/v1/")
@Api(tags = "订单导入记录")
@ApiGroup(group = "group_import")
public class OmsImportRecordsController extends BaseController<OmsImportRecordsManager, OmsImportRecords> {

    /**
     * The permission check applies to the listing only, not to the detail lookup below.
     */
    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    @ResourcePermissionCheck
    public PageList<OmsImportRecords> query(
            @ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<OmsImportRecords> queryFilter) {
        //只查询有导入文件的记录
        queryFilter.addFilter("importFile", "", QueryOP.NOTNULL, FieldRelation.AND, "filterCheck");
        // The query runs with the caller's conditions plus the not-null import file condition
        // added above.
        return baseService.query(queryFilter);
    }

    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取导入记录数据详情", httpMethod = "GET",
            notes = "根据id获取导入记录数据详情")
    public CommonResult<OmsImportRecords> getDetail(
            @ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // The detail is returned as a success result even when the id matches no record.
        return CommonResult.ok().value(baseService.getDetail(id));
    }
}
