/*
 * Forwards billing-data import, result download and result saving to the inherited baseService
 * manager, adding no logic beyond unpacking the request. The import takes multipart files plus a
 * type parameter, while download and save take the edited rows as a JSON body together with type
 * and fileId query parameters.
 */
package com.branovik.oms.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.oms.manager.OmsBillingDataManager;
import com.branovik.oms.model.OmsBillingData;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 开票数据
 */
@RestController
@RequestMapping("/omsBillingData/v1/")
public class OmsBillingDataController extends BaseController<OmsBillingDataManager, OmsBillingData> {

    @PostMapping("/importDedicatedLine")
    @ApiOperation(value = "专线/零担导入", httpMethod = "POST",
            notes = "专线/零担导入")
    public CommonResult importDedicatedLine(MultipartHttpServletRequest request) throws Exception {
        Map<String, MultipartFile> multiFileMap = request.getFileMap();
        // Read with getParameter rather than @RequestParam, so a missing type arrives as null
        // instead of being rejected by Spring.
        String type = request.getParameter("type");
        // 文件列表处理 和操作
        Map<String, Object> map = baseService.importData(multiFileMap, type);
        // Success is reported with an empty message; failures surface only as exceptions thrown
        // from the manager.
        return new CommonResult(true, "", map);
    }

    @PostMapping("/downloadRes")
    @ApiOperation(value = "下载结果", httpMethod = "POST",
            notes = "下载结果")
    public void downloadRes(HttpServletResponse response, @RequestBody List<OmsBillingData> list, @RequestParam String type, @RequestParam String fileId) throws Exception {
        // The handler returns nothing itself, so any body the client receives must come from the
        // manager through the passed response.
        baseService.downloadRes(response, list, type, fileId);
    }

    @PostMapping("/saveRes")
    @ApiOperation(value = "下载结果", httpMethod = "POST",
            notes = "下载结果")
    public CommonResult saveRes(@RequestBody List<OmsBillingData> list,
                                @RequestParam String type, @RequestParam String fileId, @RequestParam Optional<String> outFile) throws Exception {
        // When the outFile parameter is absent the manager receives null, not an empty string.
        return baseService.saveRes(list, type, fileId, outFile.orElse(null));
    }
}
