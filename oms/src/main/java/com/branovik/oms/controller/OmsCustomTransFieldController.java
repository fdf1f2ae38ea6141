/*
 * Serves REST endpoints under /omsCustomTransField/v1/ for custom conversion field rows, and every
 * endpoint delegates to the inherited OmsCustomTransFieldManager. Rows can be read, saved, copied
 * or bulk-updated by column, exported to and imported from spreadsheets through ExcelUtil, and
 * listed by the custom template they belong to. Most endpoints either wrap the outcome in
 * CommonResult or let exceptions propagate. The exception is the batch endpoint, which only
 * updates existing rows and turns any failure into an error result. The class declares no fields,
 * so requests share no state through it.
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
import com.branovik.oms.manager.OmsCustomTransFieldManager;
import com.branovik.oms.model.OmsCustomTransField;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.util.ExcelUtil;

@RestController
@RequestMapping("/omsCustomTransField/v1/")
@Api(tags={"自定义转换字段"})
@ApiGroup(group = {"group_import"})
public class OmsCustomTransFieldController extends BaseController<OmsCustomTransFieldManager, OmsCustomTransField> {

    /**
     * 根据id获取业务导入自定义模板字段明细表数据详情
     * @return
     */
    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取业务导入自定义模板字段明细表数据详情", httpMethod = "GET", notes = "根据id获取业务导入自定义模板字段明细表数据详情" )
    public CommonResult<OmsCustomTransField> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true)  @RequestParam(required = true)  String id) throws Exception {
        // The manager's getDetail result is wrapped in an ok result, with no check for a missing
        // row.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 新增和更新业务导入自定义模板字段明细表数据
     * @param omsCustomTransField 业务导入自定义模板字段明细表对象
     * @return
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新业务导入自定义模板字段明细表数据", httpMethod = "POST", notes = "新增,更新业务导入自定义模板字段明细表数据")
    public CommonResult<String> save(@ApiParam(name = "OmsCustomTransField",value = "业务导入自定义模板字段明细表对象",required = true) @RequestBody OmsCustomTransField omsCustomTransField) throws Exception {
         // The message depends only on whether the submitted id is empty, and it is computed
         // before createOrUpdate is called.
         String msg= StringUtil.isEmpty(omsCustomTransField.getId())? "添加业务导入自定义模板字段明细表成功":"更新业务导入自定义模板字段明细表成功";
         baseService.createOrUpdate(omsCustomTransField);
         return CommonResult.ok().message(msg);
    }

    /**
     * 复制一条数据
     * @param id 业务导入自定义模板字段明细表对象主键
     * @return
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id",value = "业务导入自定义模板字段明细表对象主键",required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields",value = "忽略的字段",required = true) @RequestParam Optional<String> ignoreFields) throws Exception {

        // The row to duplicate is fetched by id. When nothing comes back, an error result is
        // returned before anything is written.
        OmsCustomTransField omsCustomTransField= baseService.get(id);
        if(BeanUtils.isEmpty(omsCustomTransField)){
            return CommonResult.error().message("复制成功失败:根据传入的id未找到对象");
        }
        // With the key cleared, the save below adds a separate row and leaves the source
        // untouched.
        omsCustomTransField.setId(null);
        // Each comma-separated name in ignoreFields is set to null on the copy without trimming.
        // For example, "x, y" tries the properties "x" and " y".
        if(StringUtil.isNotEmpty(ignoreFields.orElse(""))){
            String[] split = ignoreFields.orElse("").split(",");
            for(String field:split){
                BeanUtils.setProperty(omsCustomTransField,field,null);
            }
        }
        baseService.save(omsCustomTransField);
        return CommonResult.ok().message("复制成功");
    }

    /**
     * 更新数据
     * @param ids 主表信息对象主键
     * @param field 要更新的字段
     * @param value 更新的值
     * @return
     */
    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids",value = "主表信息对象主键",required = true) @RequestParam String ids,
                                           @ApiParam(name = "field",value = "要更新的字段",required = true) @RequestParam String field,
                                           @ApiParam(name = "value",value = "更新的值",required = true) @RequestParam Object value) throws Exception {
        // 列名直接拼入SQL，只允许合法的标识符
        if(!field.matches("^[A-Za-z_][A-Za-z0-9_]*$")){
            return CommonResult.error().message("字段名不合法");
        }
        //  根据 wrapper 条件，更新记录
        UpdateWrapper<OmsCustomTransField> update = new UpdateWrapper();
        // The column named by field, which passed the identifier check above, receives the same
        // value on every selected row.
        update.set(field,value);
        // The ids string is split on commas into the IN list for id_. For example, "7,9" updates
        // two rows in a single statement.
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message("操作成功");
    }

    // The filter's full result is fetched without paging and streamed to the response as a sheet.
    // The columns named in ignoreFields are skipped, and the list is empty when the parameter is
    // omitted.
    @ApiOperation(value="根据QueryFilter导出数据",httpMethod = "POST",notes = "根据QueryFilter导出数据")
    @PostMapping(value="exportByFilter",produces = "application/json; charset=utf-8")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields",value = "忽略导出的字段",required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter",value = "通用查询参数对象") @RequestBody QueryFilter<OmsCustomTransField> filter) throws Exception{
        //查询所有需要导出的数据
        List<OmsCustomTransField> queryData = baseService.queryNoPage(filter);
        //导出数据
        ExcelUtil.exportData(response,ignoreFields.orElse(""),queryData,OmsCustomTransField.class);
    }

    @ApiOperation(value="导入数据",httpMethod = "POST",notes = "导入数据")
    @PostMapping(value="importData",produces = "application/json; charset=utf-8")
    public CommonResult<String> importData(@ApiParam(name = "files",value = "上传的文件流") @RequestBody List<MultipartFile> files) throws Exception {
        // Only files.get(0) is read, so extra files are ignored and an empty list throws. The
        // parsed rows are then inserted or updated by id.
        List<OmsCustomTransField> data = ExcelUtil.resolveData(files.get(0), OmsCustomTransField.class);
        baseService.saveOrUpdateBatch(data);
        return new CommonResult<>(true,"导入成功");
    }

    /**
     * 根据模板id查询字段列表
     * @param templateId 模板id
     * @return
     */
    @GetMapping("/getByTemplate/{templateId}")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public List<OmsCustomTransField> getByTemplateId(@ApiParam(name = "templateId",value = "模板id") @PathVariable String templateId) throws Exception {

        // The rows are matched on the customTemplateId property and ordered by id ascending. The
        // plain list is returned, empty when no row matches.
        return baseService.list(new LambdaQueryWrapper<OmsCustomTransField>()
                .eq(OmsCustomTransField::getCustomTemplateId, templateId)
                .orderByAsc(OmsCustomTransField::getId));
    }

    /**
     * 批量更新模板字段
     * @param fields 模板字段列表
     * @return
     */
    @PostMapping("/saveBatch")
    @ApiOperation(value = "批量更新自定义模板字段", httpMethod = "POST", notes = "批量更新自定义模板字段")
    public CommonResult<String> saveBatch(@ApiParam(name = "fields",value = "自定义模板字段列表",required = true) @RequestBody List<OmsCustomTransField> fields) throws Exception {
        // Only updates happen here: updateBatchById matches each row by its id, so the batch never
        // adds new rows.
        try{
            baseService.updateBatchById(fields);
        }catch (Exception e){
            e.printStackTrace();
            // The exception is caught and its message appended to the error text, so the client
            // gets a CommonResult instead of a failed request.
            return CommonResult.error().message("更新失败:" + e.getMessage());
        }
        return CommonResult.ok().message("更新成功。");
    }
}
