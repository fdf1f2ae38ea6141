/*
 * Serves single-row detail and save, copy, bulk single-column update, Excel export and import,
 * lookup by template and batch delete for standard import-template field rows under
 * /omsBusTemplateField/v1/. Most handlers delegate straight to the inherited baseService; only
 * copy and updateData build their changes here, and Excel conversion goes through ExcelUtil. Rows
 * are identified by id, which the raw update wrapper addresses as column id_. Several endpoints
 * take ids as one comma-separated string.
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
import com.branovik.oms.manager.OmsBusTemplateFieldManager;
import com.branovik.oms.model.OmsBusTemplateField;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.util.ExcelUtil;

/**
 * 业务导入标准模板字段明细表
 */
@RestController
@RequestMapping("/omsBusTemplateField/v1/")
@Api(tags = "订单导入标准模板字段")
@ApiGroup(group = "group_import")
public class OmsBusTemplateFieldController extends BaseController<OmsBusTemplateFieldManager, OmsBusTemplateField> {

    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取业务导入标准模板字段明细表数据详情", httpMethod = "GET",
            notes = "根据id获取业务导入标准模板字段明细表数据详情")
    public CommonResult<OmsBusTemplateField> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    @PostMapping("/save")
    @ApiOperation(value = "新增,更新业务导入标准模板字段明细表数据", httpMethod = "POST",
            notes = "新增,更新业务导入标准模板字段明细表数据")
    public CommonResult<String> save(@ApiParam(name = "OmsBusTemplateField", value = "业务导入标准模板字段明细表对象", required = true) @RequestBody OmsBusTemplateField omsBusTemplateField) throws Exception {
        // The message depends only on whether id is empty, decided before createOrUpdate runs, not
        // on what the save actually did.
        String msg = StringUtil.isEmpty(omsBusTemplateField.getId()) ? "添加业务导入标准模板字段明细表成功" : "更新业务导入标准模板字段明细表成功";
        baseService.createOrUpdate(omsBusTemplateField);
        return CommonResult.ok().message(msg);
    }

    /**
     * This is a Java overload of save mapped to GET /copy: it reloads the row by id, clears id so
     * the copy does not carry the source key, and blanks each listed field before saving.
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET",
            notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(value = "业务导入标准模板字段明细表对象主键", name = "id", required = true) @RequestParam String id,
                                     @ApiParam(value = "忽略的字段", name = "ignoreFields", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        OmsBusTemplateField omsBusTemplateField = baseService.get(id);
        if (BeanUtils.isEmpty(omsBusTemplateField)) {
            // A missing source row returns an error result rather than throwing.
            return CommonResult.error().message("复制成功失败:根据传入的id未找到对象");
        }
        omsBusTemplateField.setId(null);
        // ignoreFields is a comma-separated list of property names; for example "name,code" nulls
        // both properties on the copy, while an absent or empty value leaves every field copied.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            for (String field : ignoreFields.orElse("").split(",")) {
                // Names are used exactly as split, so a space after a comma stays part of the
                // property name.
                BeanUtils.setProperty(omsBusTemplateField, field, null);
            }
        }
        baseService.save(omsBusTemplateField);
        return CommonResult.ok().message("复制成功");
    }

    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET",
            notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(value = "主表信息对象主键", name = "ids", required = true) @RequestParam String ids,
                                           @ApiParam(value = "要更新的字段", name = "field", required = true) @RequestParam String field,
                                           @ApiParam(value = "更新的值", name = "value", required = true) @RequestParam Object value) throws Exception {
        // 列名直接拼入SQL，只允许普通标识符
        if (field == null || !field.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            return CommonResult.error().message("字段名不合法");
        }
        // The wrapper sets the one column named by field to value for every row whose id_ is in
        // ids; for example ids "a,b" with field "status" updates both rows in a single statement.
        UpdateWrapper<OmsBusTemplateField> update = new UpdateWrapper();
        // field must be a database column name, not a Java property name, because
        // UpdateWrapper.set takes column names.
        update.set(field, value);
        // ids are split on commas without trimming; an empty ids string yields one empty id.
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message("操作成功");
    }

    @PostMapping(value = "exportByFilter", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST",
            notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<OmsBusTemplateField> filter) throws Exception {
        List<OmsBusTemplateField> queryData = baseService.queryNoPage(filter);
        // Matching rows are written into the response by ExcelUtil, leaving out the columns named
        // in ignoreFields; an absent ignoreFields is passed as an empty string.
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, OmsBusTemplateField.class);
    }

    @PostMapping(value = "importData", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "导入数据", httpMethod = "POST",
            notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is read, so any further files are ignored, and an empty
        // list throws IndexOutOfBoundsException.
        List<OmsBusTemplateField> data = ExcelUtil.resolveData(file.get(0), OmsBusTemplateField.class);
        baseService.saveOrUpdateBatch(data);
        return new CommonResult(true, "导入成功");
    }

    @GetMapping("/getByTemplate/{templateId}")
    @ApiOperation(value = "更新数据", httpMethod = "GET",
            notes = "更新数据")
    public List<OmsBusTemplateField> getByTemplateId(@ApiParam(value = "模板id", name = "templateId") @PathVariable String templateId) throws Exception {
        // Returns the bare list rather than a CommonResult, ordered by id ascending so field order
        // is stable between calls.
        return baseService.list(new LambdaQueryWrapper<OmsBusTemplateField>().eq(OmsBusTemplateField::getTemplateId, templateId).orderByAsc(OmsBusTemplateField::getId));
    }

    @RequestMapping(value = "removes", method = RequestMethod.DELETE,
            produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "批量删除导入模板", httpMethod = "DELETE",
            notes = "批量删除导入模板")
    public CommonResult removes(@ApiParam(name = "ids", value = "主键") @RequestParam String ids) throws Exception {
        String[] aryIds = StringUtil.getStringAryByStr(ids);
        // The result of removeByIds is not used, so success is reported whenever no exception is
        // thrown.
        baseService.removeByIds(aryIds);
        return new CommonResult(true, "删除导入模板成功", null);
    }

    @PostMapping("/saveBatch")
    @ApiOperation(value = "批量更新导入模板字段", httpMethod = "POST",
            notes = "批量更新导入模板字段")
    public CommonResult<String> saveBatch(@ApiParam(name = "fields", value = "导入模板字段列表", required = true) @RequestBody List<OmsBusTemplateField> fields) throws Exception {
        // The manager's saveBatch updates the entries whose id exists and inserts the rest.
        baseService.saveBatch(fields);
        return CommonResult.ok().message("更新成功。");
    }
}
