/*
 * REST endpoints for order-import templates: paged queries, create/update with a unique-key check,
 * copying, single-column bulk updates, Excel export and import, and batch delete. It also drives
 * the order import itself: parsing uploaded files against a chosen template, verifying rows,
 * saving or downloading results, and reading PDF content into data through a template. The
 * controller keeps no state of its own. Every endpoint hands its work to the inherited baseService
 * manager and wraps or streams whatever that returns.
 */
package com.branovik.oms.controller;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.ResourcePermissionCheck;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.oms.manager.OmsImportCustomTemplateManager;
import com.branovik.oms.model.OmsImportCustomTemplate;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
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
import org.springframework.web.multipart.MultipartHttpServletRequest;

import poi.util.ExcelUtil;

/**
 * <pre>
 *
 * 描述：订单导入自定义模板控制器类
 *
 * </pre>
 */
@RestController
@RequestMapping("/omsImportCustomTemplate/v1/")
@Api(tags = "订单导入自定义模板")
@ApiGroup(group = "group_import")
public class OmsImportCustomTemplateController extends BaseController<OmsImportCustomTemplateManager, OmsImportCustomTemplate> {

    /**
     * Paged listing; the filter's paging and conditions are passed unchanged to the manager, and
     * only this endpoint carries the resource permission check.
     */
    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    @ResourcePermissionCheck
    public PageList<OmsImportCustomTemplate> query(
            @ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<OmsImportCustomTemplate> queryFilter) {

        return baseService.query(queryFilter);
    }

    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取业务导入自定义模板表数据详情", httpMethod = "GET",
            notes = "根据id获取业务导入自定义模板表数据详情")
    public CommonResult<OmsImportCustomTemplate> getDetail(
            @ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // Whatever the manager returns, including null for an unknown id, is wrapped as a
        // successful result.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * Insert or update decided by the id: an empty id means a new template, a present id means an
     * edit. In both cases the key must stay unique across templates.
     */
    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新业务导入自定义模板表数据", httpMethod = "POST",
            notes = "新增,更新业务导入自定义模板表数据")
    public CommonResult<String> save(
            @ApiParam(name = "OmsImportCustomTemplate", value = "业务导入自定义模板表对象", required = true) @RequestBody OmsImportCustomTemplate omsImportCustomTemplate) throws Exception {
        // Only null is rejected here; an empty string name or key passes these checks and reaches
        // the key lookup.
        Assert.notNull(omsImportCustomTemplate.getName(), "模板名称不能为空");
        Assert.notNull(omsImportCustomTemplate.getKey(), "模板key不能为空");
        OmsImportCustomTemplate byKey = baseService.getByKey(omsImportCustomTemplate.getKey());
        // New template whose key already exists: for example, key "A" stored under id 5 and a
        // posted template with no id and key "A" is refused.
        if (StringUtil.isEmpty(omsImportCustomTemplate.getId()) && BeanUtils.isNotEmpty(byKey)) {
            return CommonResult.error().message("模板key【" + omsImportCustomTemplate.getKey() + "】已存在");
        } else if (StringUtil.isNotEmpty(omsImportCustomTemplate.getId()) && BeanUtils.isNotEmpty(byKey) && !byKey.getId().equals(omsImportCustomTemplate.getId())) {
            // Editing template 7 with key "A" that belongs to id 5 is refused, while re-saving id
            // 5 with its own key "A" passes.
            return CommonResult.error().message("模板key【" + omsImportCustomTemplate.getKey() + "】已存在");
        }
        return baseService.saveImportCustomTemplate(omsImportCustomTemplate);
    }

    /**
     * Copy endpoint: loads the template by id, clears its id so the save creates a new row, and
     * nulls each property listed in ignoreFields.
     */
    @GetMapping(value = "/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET",
            notes = "复制一条数据")
    public CommonResult<String> save(
            @ApiParam(name = "id", value = "业务导入自定义模板表对象主键", required = true) @RequestParam String id,
            @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        OmsImportCustomTemplate omsImportCustomTemplate = baseService.get(id);
        if (BeanUtils.isEmpty(omsImportCustomTemplate)) {
            return CommonResult.error().message("复制成功失败:根据传入的id未找到对象");
        }
        //重置主键
        omsImportCustomTemplate.setId(null);
        // An absent ignoreFields becomes "", which skips the loop so every other property is
        // copied as is.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            // Names are split on commas without trimming, so "key,name" clears key and name, but
            // "key, name" asks for a property called " name".
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(omsImportCustomTemplate, field, null);
            }
        }
        baseService.save(omsImportCustomTemplate);
        return CommonResult.ok().message("复制成功");
    }

    /**
     * Sets one column to one value on every row whose id is listed in the comma-separated ids.
     */
    @GetMapping(value = "/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET",
            notes = "更新数据")
    public CommonResult<String> updateData(
            @ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
            @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
            @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        //字段名会直接拼入SQL，只允许合法的列名
        if (field == null || !field.matches("^[A-Za-z0-9_]+$")) {
            return CommonResult.error().message("字段名不合法");
        }
        UpdateWrapper<OmsImportCustomTemplate> update = new UpdateWrapper<>();
        // The field text is used directly as the column name in the SET clause, which is why it is
        // restricted to letters, digits and underscores above.
        update.set(field, value);
        // For example ids "3,9" becomes a condition on id_ against the values "3" and "9".
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message("操作成功");
    }

    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST",
            notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<OmsImportCustomTemplate> filter)
            throws Exception {
        // The whole filtered result is loaded without paging, so the export holds every matching
        // row in memory before the workbook is written.
        List<OmsImportCustomTemplate> queryData = baseService.queryNoPage(filter);
        // The Excel file is written straight to the response; ignoreFields names the columns to
        // leave out, and "" is passed when it is absent.
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, OmsImportCustomTemplate.class);
    }

    @PostMapping(value = "importData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST",
            notes = "导入数据")
    public CommonResult<String> importData(
            @ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file)
            throws Exception {
        // Only the first uploaded file is read; an empty list makes get(0) throw before anything
        // is saved.
        List<OmsImportCustomTemplate> data = ExcelUtil.resolveData(file.get(0), OmsImportCustomTemplate.class);
        // In MyBatis-Plus style, rows parsed with an id update the existing record and rows
        // without one are inserted.
        baseService.saveOrUpdateBatch(data);
        return new CommonResult<>(true, "导入成功");
    }

    @RequestMapping(value = "removes", method = RequestMethod.DELETE, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "批量删除自定义模板字段", httpMethod = "DELETE",
            notes = "批量删除自定义模板字段")
    public CommonResult removes(@ApiParam(name = "ids", value = "主键") @RequestParam String ids) throws Exception {
        // The comma-separated id text is turned into an array, and those rows are removed in one
        // call.
        String[] aryIds = StringUtil.getStringAryByStr(ids);
        baseService.removeByIds(aryIds);
        return new CommonResult<>(true, "删除导入模板字段成功", null);
    }

    @PostMapping("/queryImportList")
    @ApiOperation(value = "查询导入模板（包含标准模板和自定义模板）", httpMethod = "POST",
            notes = "查询导入模板（包含标准模板和自定义模板）")
    public PageList<OmsImportCustomTemplate> queryImportList(@ApiParam(name = "queryFilter", value = "通用查询对象", required = true) @RequestBody QueryFilter<OmsImportCustomTemplate> queryFilter)
            throws Exception {
        // The second argument is passed as null, so the manager's default handling for it applies.
        return baseService.queryImportList(queryFilter, null);
    }

    @PostMapping("/importOrder")
    @ApiOperation(value = "订单导入", httpMethod = "POST",
            notes = "订单导入")
    public CommonResult importOrder(MultipartHttpServletRequest request) throws Exception {
        // Every uploaded part, keyed by its form field name, is handed to the manager, so several
        // files can be imported in one request.
        Map<String, MultipartFile> multiFileMap = request.getFileMap();
        String type = request.getParameter("type");
        String templateId = request.getParameter("templateId");
        // getParameter returns null when the field is missing, so these asserts reject an absent
        // type or templateId; an empty value still passes.
        Assert.notNull(type, "模板类型不能为空");
        Assert.notNull(templateId, "模板id不能为空");
        Map<String, Object> map = baseService.importData(multiFileMap, type, templateId);
        // The manager's result map becomes the response data with an empty message.
        return new CommonResult<>(true, "", map);
    }

    @PostMapping("/downloadRes")
    @ApiOperation(value = "下载结果", httpMethod = "POST",
            notes = "下载结果")
    public void downloadRes(HttpServletResponse response, @RequestBody List<Map<String, Object>> list, @RequestParam String type, @RequestParam String fileId, @RequestParam String templateId) throws Exception {
        // Output goes directly to the response stream; the body rows plus type, fileId and
        // templateId tell the manager what to write.
        baseService.downloadRes(response, list, type, fileId, templateId);
    }

    @PostMapping("/saveRes")
    @ApiOperation(value = "下载结果", httpMethod = "POST",
            notes = "下载结果")
    public CommonResult saveRes(@RequestBody List<Map<String, Object>> list, @RequestParam String type, @RequestParam String fileId, @RequestParam Optional<String> outFile, @RequestParam String templateId) throws Exception {
        // A missing outFile is passed on as null rather than an empty string.
        return baseService.saveRes(list, type, fileId, outFile.orElse(null), templateId);
    }

    @PostMapping(value = "/dataVerify")
    @ApiOperation(value = "数据校验", httpMethod = "POST",
            notes = "数据校验")
    public CommonResult<List<ObjectNode>> dataVerify(@RequestBody List<ObjectNode> list, @RequestParam String type, @RequestParam String templateId) throws Exception {
        // The parsed rows go to the manager as JSON nodes, and the verified list it returns is
        // sent back as the response.
        return baseService.dataVerify(list, type, templateId);
    }

    //根据模板识别pdf内容到bo
    @PostMapping(value = "/recognitionPdfToBo")
    @ApiOperation(value = "通过模板识别pdf内容到bo数据", httpMethod = "POST",
            notes = "通过模板识别pdf内容到bo数据")
    public CommonResult<Map<String, Object>> recognitionPdfToBo(MultipartHttpServletRequest request, @ApiParam(name = "templateId", value = "模板ID", required = true) @RequestParam String templateId) throws Exception {
        Assert.notNull(templateId, "模板id不能为空");
        Map<String, MultipartFile> multiFileMap = request.getFileMap();
        // Only the part named "file" is used; if no part has that name, null is passed to the
        // manager.
        MultipartFile multipartFile = multiFileMap.get("file");
        return baseService.recognitionPdfToBo(multipartFile, templateId);
    }
}
