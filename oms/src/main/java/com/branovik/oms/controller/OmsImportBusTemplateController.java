/*
 * REST endpoints for import business templates, delegating to the inherited baseService manager:
 * fetch by id, save with a check that the template key is unique, copy, bulk single-field update,
 * Excel export and import, bulk delete, and a list of enabled templates. Before passing the record
 * to saveImportBusTemplate, save looks the key up through getByKey and returns the manager's
 * result unchanged. Copy, update and import build or parse entities here and hand them to the
 * manager. Export writes straight to the servlet response. The controller holds no state of its
 * own between calls.
 */
package com.branovik.oms.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.oms.enums.StatusDict;
import com.branovik.oms.manager.OmsImportBusTemplateManager;
import com.branovik.oms.model.OmsImportBusTemplate;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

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
 * <pre> 
 * 描述：OmsImportBusTemplate 处理器定义
 * </pre>
 */
@RestController
@RequestMapping("/omsImportBusTemplate/v1/")
@Api(tags = "订单导入标准模板")
@ApiGroup(group = {"group_import"})
public class OmsImportBusTemplateController extends BaseController<OmsImportBusTemplateManager, OmsImportBusTemplate> {

    // No null check is made here, so the ok result carries whatever getDetail returns for the id.
    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取业务导入标准模板表数据详情", httpMethod = "GET", notes = "根据id获取业务导入标准模板表数据详情")
    public CommonResult<OmsImportBusTemplate> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    // Rejects a missing name or key, then rejects a key that another record already uses, and only
    // after that delegates the write.
    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新业务导入标准模板表数据", httpMethod = "POST", notes = "新增,更新业务导入标准模板表数据")
    public CommonResult<String> save(@ApiParam(name = "OmsImportBusTemplate", value = "业务导入标准模板表对象", required = true) @RequestBody OmsImportBusTemplate omsImportBusTemplate) throws Exception {
        // Assert.notNull throws IllegalArgumentException only for null, so an empty name or key
        // gets past these two checks.
        Assert.notNull(omsImportBusTemplate.getName(),"模板名称不能为空");
        Assert.notNull(omsImportBusTemplate.getKey(),"模板key不能为空");
        OmsImportBusTemplate byKey = baseService.getByKey(omsImportBusTemplate.getKey());
        // For a new record (null or blank id), any stored record with the same key is a clash. For
        // example, saving a new template with key "orderA" when "orderA" already exists returns
        // the error result.
        if(StringUtil.isEmpty(omsImportBusTemplate.getId()) &&  BeanUtils.isNotEmpty(byKey)){
            return CommonResult.error().message("模板key【"+omsImportBusTemplate.getKey()+"】已存在");
        }
        // For an existing record, the key clashes only when it belongs to a different id. Editing
        // record 5 passes when getByKey finds record 5 itself, but fails when it finds record 7.
        if(StringUtil.isNotEmpty(omsImportBusTemplate.getId()) && BeanUtils.isNotEmpty(byKey)){
            if(!byKey.getId().equals(omsImportBusTemplate.getId())) return CommonResult.error().message("模板key【"+omsImportBusTemplate.getKey()+"】已存在");
        }
        // The manager's CommonResult is returned as-is, so its success flag and message reach the
        // client directly.
        return baseService.saveImportBusTemplate(omsImportBusTemplate);
    }

    // A separate overload of save mapped to GET /copy. It returns an error result without saving
    // when get finds no record for the id.
    @GetMapping(value = "/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "业务导入标准模板表对象主键", required = true) @RequestParam String id,@ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        OmsImportBusTemplate omsImportBusTemplate = baseService.get(id);
        if(BeanUtils.isEmpty(omsImportBusTemplate)){
            return CommonResult.error().message("复制成功失败:根据传入的id未找到对象");
        }
        // The id is cleared so that the copy handed to save does not carry the source template's
        // key.
        omsImportBusTemplate.setId(null);
        // ignoreFields is a comma-separated list of property names, and each one is set to null on
        // the copy. When it is absent or empty the loop is skipped.
        if(StringUtil.isNotEmpty(ignoreFields.orElse(""))){
            for( String field : ignoreFields.orElse("").split(",")){
                BeanUtils.setProperty(omsImportBusTemplate,field,null);
            }
        }
        baseService.save(omsImportBusTemplate);
        return CommonResult.ok().message("复制成功") ;
    }

    // Sets one column to one value for every id in ids. For example ids=a,b, field=status and
    // value=1 build SET status=1 WHERE id_ IN ('a','b'). Field names outside the pattern get the
    // error result.
    @GetMapping(value = "/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,@ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,@ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // 字段名会直接拼入SQL，只允许字母、数字和下划线
        if(field == null || !field.matches("[A-Za-z0-9_]+")){
            return CommonResult.error().message("字段名不合法");
        }
        UpdateWrapper<OmsImportBusTemplate> update = new UpdateWrapper<>();
        update.set(field,value);
        update.in("id_",Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message("操作成功");
    }

    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response, @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields, @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<OmsImportBusTemplate> filter) throws Exception {
        // queryNoPage returns every match for the filter without paging. An absent ignoreFields
        // reaches ExcelUtil as an empty string, and the file is written into the response.
        List<OmsImportBusTemplate> queryData = baseService.queryNoPage(filter);
        ExcelUtil.exportData(response, ignoreFields.orElse(""),queryData,OmsImportBusTemplate.class);
    }

    @PostMapping(value = "importData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is read, and an empty list throws at get(0). The parsed
        // rows are passed together to saveOrUpdateBatch.
        List<OmsImportBusTemplate> data = ExcelUtil.resolveData(file.get(0), OmsImportBusTemplate.class);
        baseService.saveOrUpdateBatch(data);
        return new CommonResult(true,"导入成功");
    }

    @RequestMapping(value = "removes", method = { RequestMethod.DELETE }, produces = { "application/json; charset=utf-8" })
    @ApiOperation(value = "批量删除导入模板字段", httpMethod = "DELETE", notes = "批量删除导入模板字段")
    public CommonResult removes(@ApiParam(name = "ids", value = "主键") @RequestParam String ids) throws Exception {
        // The ids string is turned into an array by getStringAryByStr and passed to removeByIds.
        // The success result carries no data.
        String[] aryIds = StringUtil.getStringAryByStr(ids);
        baseService.removeByIds(aryIds);
        return new CommonResult(true, "删除导入模板字段成功", null);
    }

    @GetMapping(value = "/getBusTemplateList")
    @ApiOperation(value = "获取标准模板列表", httpMethod = "GET", notes = "获取标准模板列表（状态为启用）")
    public List<OmsImportBusTemplate> getBusTemplateList() throws Exception {
        // Returns a bare list rather than a CommonResult, holding the templates whose status
        // equals the ENABLED code. No paging or ordering is applied here.
        return baseService.list(new LambdaQueryWrapper<OmsImportBusTemplate>().eq(OmsImportBusTemplate::getStatus, StatusDict.ENABLED.getCode()));
    }
}
