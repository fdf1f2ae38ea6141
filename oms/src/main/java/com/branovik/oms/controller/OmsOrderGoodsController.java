/*
 * Exposes REST endpoints under /omsOrderGoods/v1/ for order goods rows, each handing the work to
 * baseService, the OmsOrderGoodsManager supplied by BaseController. Single records are read, saved
 * or cloned by id. updateData writes one column across many rows through a MyBatis-Plus
 * UpdateWrapper, after isTableColumn confirms the column exists in the entity's table metadata.
 * Rows move out to and in from Excel through ExcelUtil. No state is kept between requests beyond
 * the injected service.
 */
package com.branovik.oms.controller;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.oms.manager.OmsOrderGoodsManager;
import com.branovik.oms.model.OmsOrderGoods;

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
 * OmsOrderGoodsController的后台接口
 **/
@RestController
@RequestMapping("/omsOrderGoods/v1/")
@Api(tags = "订单货物信息")
@ApiGroup(group = {"group_import"})
public class OmsOrderGoodsController extends BaseController<OmsOrderGoodsManager,OmsOrderGoods> {


    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取订单货物信息表数据详情", httpMethod = "GET", notes = "根据id获取订单货物信息表数据详情")
    public CommonResult<OmsOrderGoods> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)throws Exception{
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    @PostMapping("/save")
    @ApiOperation(value = "新增,更新订单货物信息表数据", httpMethod = "POST", notes = "新增,更新订单货物信息表数据")
    public CommonResult<String> save(@ApiParam(name = "OmsOrderGoods", value = "订单货物信息表对象", required = true) @RequestBody OmsOrderGoods omsOrderGoods)throws Exception{
        // The message is chosen before createOrUpdate runs, from the incoming id alone: an empty
        // id reports an add, any other id an update.
        String msg=StringUtil.isEmpty(omsOrderGoods.getId())?"添加订单货物信息表成功":"更新订单货物信息表成功";
        baseService.createOrUpdate(omsOrderGoods);
		return CommonResult.ok().message(msg);
    }

    // Shares the name save with the POST endpoint but is mapped to GET /copy; it reads the source
    // row, blanks its id and the listed fields, then stores the result as another row.
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "订单货物信息表对象主键", required = true) @RequestParam String id, @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields)throws Exception{
        OmsOrderGoods omsOrderGoods=baseService.get(id);
		if(BeanUtils.isEmpty(omsOrderGoods)){return CommonResult.error().message("复制成功失败:根据传入的id未找到对象");}
		// id置空
		omsOrderGoods.setId(null);
		// ignoreFields is a comma list of property names, and when it is absent or empty only the
		// id is cleared. For "remark,status" the loop sets both properties to null on the copy.
		if(StringUtil.isNotEmpty(ignoreFields.orElse(""))){
			for (String field : ignoreFields.orElse("").split(",")) {
				BeanUtils.setProperty(omsOrderGoods,field,null);
			}
		}
		baseService.save(omsOrderGoods);
		return CommonResult.ok().message("复制成功");
    }

    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids, @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field, @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value)throws Exception{
        // UpdateWrapper.set puts the column name into the SET clause as given, so only the table's
        // key column or a mapped column is let through; any other name returns an error and no
        // update runs.
        if(!isTableColumn(field)){return CommonResult.error().message("不支持更新的字段:"+field);}
        UpdateWrapper<OmsOrderGoods> update=new UpdateWrapper<>();
        update.set(field,value);
        // ids is comma separated, so "a,b,c" becomes id_ IN ('a','b','c') and the single value is
        // written to each listed row.
        update.in("id_",Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message("操作成功");
    }

    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据" )
    public void exportByFilter(HttpServletResponse response, @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields, @ApiParam(name = "filter", value = "通用查询参数对象" ) @RequestBody QueryFilter<OmsOrderGoods> filter)throws Exception{
        // The whole filtered result is loaded and passed to ExcelUtil, which writes it to the
        // response, so the method itself returns nothing.
        List<OmsOrderGoods> queryData = baseService.queryNoPage(filter);
        ExcelUtil.exportData(response,ignoreFields.orElse(""), queryData, OmsOrderGoods.class);
    }

    // Matching ignores case, so "ID_" matches a key column "id_". The key column is checked on its
    // own because MyBatis-Plus keeps it out of getFieldList; a null field or an entity without
    // table metadata gives false.
    private boolean isTableColumn(String field) {
        TableInfo tableInfo = TableInfoHelper.getTableInfo(OmsOrderGoods.class);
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
        // Only the first uploaded file is read; an empty list makes get(0) throw before anything
        // is saved.
        List<OmsOrderGoods> data = ExcelUtil.resolveData(file.get(0), OmsOrderGoods.class);
        // 批量保存 根据该对象的主键值是否为空,为空:插入,否则:按主键更新
        baseService.saveOrUpdateBatch(data);
        return new CommonResult(true,"导入成功");
    }



}
