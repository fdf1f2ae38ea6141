/*
 * REST endpoints for goods change application records, each delegating to the inherited
 * baseService manager: fetch by id, create-or-update, copy, bulk single-field update over a list
 * of ids, and Excel export and import. The copy, update and import endpoints build or parse
 * entities here and then hand them to the manager to persist. Export writes straight to the
 * servlet response instead of returning a result. The controller keeps no state of its own between
 * calls.
 */
package com.branovik.oms.controller;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.oms.manager.OmsGoodsChangeApplicationManager;
import com.branovik.oms.model.OmsGoodsChangeApplication;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.util.ExcelUtil;

/**
 * <pre> 
 * 描述：OmsGoodsChangeApplication 处理器定义
 * </pre>
 */
@RestController
@RequestMapping("/omsGoodsChangeApplication/v1/")
@Api(tags = "订单货物变更信息")
@ApiGroup(group = {"group_import"})
public class OmsGoodsChangeApplicationController extends BaseController<OmsGoodsChangeApplicationManager, OmsGoodsChangeApplication> {

    // No null check is made here, so the ok result carries as its value whatever getDetail returns
    // for the id.
    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取货物变更申请信息表数据详情", httpMethod = "GET", notes = "根据id获取货物变更申请信息表数据详情")
    public CommonResult<OmsGoodsChangeApplication> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新货物变更申请信息表数据", httpMethod = "POST", notes = "新增,更新货物变更申请信息表数据")
    public CommonResult<String> save(@ApiParam(name = "OmsGoodsChangeApplication", value = "货物变更申请信息表对象", required = true) @RequestBody OmsGoodsChangeApplication omsGoodsChangeApplication) throws Exception {
        // The message is chosen from the id as the client sent it, before createOrUpdate runs: a
        // null or blank id reports an add, and any other id reports an update.
        String msg = StringUtil.isEmpty(omsGoodsChangeApplication.getId()) ? "添加货物变更申请信息表成功":"更新货物变更申请信息表成功";
        baseService.createOrUpdate(omsGoodsChangeApplication);
        return CommonResult.ok().message(msg);
    }

    // A separate overload of save mapped to GET /copy, which duplicates a stored record. If get
    // finds nothing for the id, an error result is returned and nothing is saved.
    @GetMapping(value = "/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "货物变更申请信息表对象主键", required = true) @RequestParam String id,@ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        OmsGoodsChangeApplication omsGoodsChangeApplication = baseService.get(id);
        if(BeanUtils.isEmpty(omsGoodsChangeApplication)){
            return CommonResult.error().message("复制成功失败:根据传入的id未找到对象");
        }
        // The id is cleared so that the copy passed to save does not carry the source record's
        // key.
        omsGoodsChangeApplication.setId(null);
        // ignoreFields is a comma-separated list of property names, each set to null on the copy;
        // for example "remark,status" nulls both. When it is absent or empty the loop is skipped.
        if(StringUtil.isNotEmpty(ignoreFields.orElse(""))){
            for( String field : ignoreFields.orElse("").split(",")){
                BeanUtils.setProperty(omsGoodsChangeApplication,field,null);
            }
        }
        baseService.save(omsGoodsChangeApplication);
        return CommonResult.ok().message("复制成功") ;
    }

    // Sets one column to the same value on every record whose id_ is in ids. For example ids=a,b,
    // field=status and value=1 build SET status=1 WHERE id_ IN ('a','b'). A name such as "a-b"
    // fails the pattern and gets the error result.
    @GetMapping(value = "/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,@ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,@ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // 字段名会直接拼入SQL，只允许字母、数字和下划线
        if(field == null || !field.matches("[A-Za-z0-9_]+")){
            return CommonResult.error().message("字段名不合法");
        }
        UpdateWrapper<OmsGoodsChangeApplication> update = new UpdateWrapper<>();
        update.set(field,value);
        update.in("id_",Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message("操作成功");
    }

    // queryNoPage returns every match for the filter without paging, and ExcelUtil writes them
    // into the response. An absent ignoreFields is passed on as an empty string.
    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response, @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields, @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<OmsGoodsChangeApplication> filter) throws Exception {
        List<OmsGoodsChangeApplication> queryData = baseService.queryNoPage(filter);
        ExcelUtil.exportData(response, ignoreFields.orElse(""),queryData,OmsGoodsChangeApplication.class);
    }

    @PostMapping(value = "importData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is parsed, and an empty list makes get(0) throw
        // IndexOutOfBoundsException. All parsed rows go to saveOrUpdateBatch in a single call.
        List<OmsGoodsChangeApplication> data = ExcelUtil.resolveData(file.get(0),OmsGoodsChangeApplication.class);
        baseService.saveOrUpdateBatch(data);
        return new CommonResult(true,"导入成功");
    }
}
