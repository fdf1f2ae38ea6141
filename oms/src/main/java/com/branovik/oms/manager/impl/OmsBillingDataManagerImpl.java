/*
 * Imports billing spreadsheets into OmsBillingData rows, renders them into result workbooks, and
 * validates and then pushes them to remote HTTP endpoints. importData parses an uploaded workbook
 * by type: "1" maps dedicated-line rows directly, and "2" maps mainline rows enriched by two
 * batched remote lookups. It then stores the source file and returns the parsed list with the file
 * id. downloadRes and saveRes both render the list through saveFile, which uploads the rendered
 * workbook under an id that is then stored in an import record. saveRes turns each row into JSON
 * and sends 1000-row batches to the verify endpoint; only when no row comes back rejected does it
 * save the rows and post the same batches to the sale endpoint on a background thread.
 */
package com.branovik.oms.manager.impl;

import cn.hutool.core.io.IoUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.alibaba.excel.write.metadata.fill.FillConfig;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.collect.Lists;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.AuthenticationUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.base.util.time.DateUtil;
import com.branovik.file.model.DefaultFile;
import com.branovik.file.persistence.manager.FileManager;
import com.branovik.file.util.AppFileUtil;
import com.branovik.oms.constant.OmsConstant;
import com.branovik.oms.dao.OmsBillingDataDao;
import com.branovik.oms.manager.OmsBillingDataManager;
import com.branovik.oms.manager.OmsImportRecordsManager;
import com.branovik.oms.model.OmsBillingData;
import com.branovik.oms.model.OmsImportRecords;
import com.branovik.oms.vo.DedicatedLineImportVo;
import com.branovik.oms.vo.ImportingMainlineBillsVo;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

/**
 * <pre>
 * 描述：账单数据 处理实现类
 * </pre>
 */
@Service
public class OmsBillingDataManagerImpl extends BaseManagerImpl<OmsBillingDataDao, OmsBillingData> implements OmsBillingDataManager {

    /**
     * Used to store one import record per generated result workbook, linking the uploaded source
     * file id to the result file id.
     */
    @Resource
    OmsImportRecordsManager omsImportRecordsManager;
    /**
     * Base URL of the lookup service; the route and driver lookups append "/ZD_ROUTE" or
     * "/ZD_DRIVER" and a fixed paging query to it.
     */
    @Value("${tms.queryUrl}")
    String queryUrl;
    /**
     * Endpoint that receives the verified JSON batches, posted in the background only after the
     * rows have been saved.
     */
    @Value("${tms.saleUrl}")
    String saleUrl;
    /**
     * Endpoint that every batch is posted to before anything is saved; a non-success reply is
     * parsed into per-row error messages.
     */
    @Value("${tms.verify}")
    String verify;

    /**
     * Parses the upload according to type and then stores the original file, returning the type,
     * the parsed rows under "list" and the stored file id under "fileId". For type "3" or any
     * other value no "list" entry is added, but the file is still uploaded. Every exception
     * becomes a BaseException: one whose message mentions LocalDateTime gets the date-format
     * message, and all others get the generic import-failure message.
     */
    @Override
    public Map<String, Object> importData(Map<String, MultipartFile> multiFileMap, String type) throws IOException {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        try {
            // The workbook must arrive under the "files" key; without it multipartFile is null and
            // the resulting exception ends in the generic failure message.
            MultipartFile multipartFile = multiFileMap.get("files");
            if (("1").equals(type)) {
                List<OmsBillingData> list = getDedicatedLineImportVos(multipartFile);
                map.put("list", list);
            }else if (("2").equals(type)) {
                List<OmsBillingData> list = getImportingMainlineBillsVo(multipartFile);
                map.put("list", list);
            }else if (("3").equals(type)) {

            }
            // The upload comes after parsing, so a workbook that fails to parse is never stored.
            FileManager fileManager = AppUtil.getBean(FileManager.class);        // 上传源文件
            String fileName = multipartFile.getOriginalFilename();
            // The extension is the text after the last dot, e.g. "bill.xlsx" gives "xlsx". A name
            // with no dot makes the substring on the stored name throw, which ends in the generic
            // failure.
            String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
            DefaultFile defaultFile = new DefaultFile();
            // This generated id names the stored file and is also returned as fileId, which
            // callers later hand to downloadRes or saveRes as the import file.
            defaultFile.setId(UniqueIdUtil.getSuid());
            String filePath = AppFileUtil.getFilePath(ContextUtil.getCurrentUser().getAccount(), defaultFile.getId() + "." + ext);
            defaultFile.setFilePath(filePath);
            defaultFile.setExtensionName(ext);
            defaultFile.setFileName(fileName.substring(0, fileName.lastIndexOf(".")));
            fileManager.uploadFile(defaultFile, multipartFile.getInputStream());
            map.put("fileId", defaultFile.getId());
            return map;
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().indexOf("LocalDateTime") != -1) {
                throw new BaseException("日期格式不正确，请检查");
            }
            throw new BaseException("导入失败，请检查文件格式或数据是否正确");
        }
    }

    /**
     * Reads the first sheet into DedicatedLineImportVo rows and builds one OmsBillingData per row
     * inside the listener callback. Because doRead reads the whole sheet before it returns, the
     * list is complete when it is returned.
     */
    private List<OmsBillingData> getDedicatedLineImportVos(MultipartFile multipartFile) throws IOException {
        List<OmsBillingData> list = new ArrayList<>();
        EasyExcel.read(multipartFile.getInputStream(), DedicatedLineImportVo.class, new AnalysisEventListener<DedicatedLineImportVo>() {
            @Override
            public void invoke(DedicatedLineImportVo dedicatedLineImportVo, AnalysisContext analysisContext) {
                OmsBillingData omsBillingData = new OmsBillingData();
                // The order number is taken from the list size before the add, so rows are
                // numbered "1", "2", "3"… in sheet order.
                omsBillingData.setOrderNumber(String.valueOf(list.size() + 1));// 销售单号
                omsBillingData.setPlanNumber("JHH2025051900001");// 计划单号
                omsBillingData.setOrderId(dedicatedLineImportVo.getOrderId());// 业务ID
                omsBillingData.setProject(dedicatedLineImportVo.getProject());// 业务类型
                omsBillingData.setCustomerEntrustTime(dedicatedLineImportVo.getCustomerEntrustTime());// 业务日期
                omsBillingData.setOrderType("计划订单");// 销售类型
                omsBillingData.setLineNumber(dedicatedLineImportVo.getLineNumber());// 线路编码
                // The planned start date reuses the customer entrust time, since the sheet
                // supplies no separate start date.
                omsBillingData.setPlanDeliveryTime(dedicatedLineImportVo.getCustomerEntrustTime());// 计划起始日期
                omsBillingData.setDeliveryPlace("LDHH202100561");// 出发地编码
                omsBillingData.setPlanReceivingTime(dedicatedLineImportVo.getPlanReceivingTime()); // 计划结束日期
                omsBillingData.setReceivingPlace(dedicatedLineImportVo.getReceivingPlace());// 目的地编码
                omsBillingData.setSettlementMode(OmsConstant.SETTLEMENT_MODE_H.getKey());// 上游结算类型
                // An empty line number, or the literal "零担", gives transport mode "零担"; any other
                // line number gives "售后专线". For example, line "L01" gives "售后专线".
                if (StringUtil.isEmpty(dedicatedLineImportVo.getLineNumber()) || "零担".equals(dedicatedLineImportVo.getLineNumber())) {
                    omsBillingData.setTransportationMode("零担");// 运输方式
                }else {
                    omsBillingData.setTransportationMode("售后专线");
                }
                omsBillingData.setGoodsNameNumber("SH001");// 货品名称编码
                omsBillingData.setBoxCount(dedicatedLineImportVo.getBoxCount());// 箱数
                omsBillingData.setUpperVolume(dedicatedLineImportVo.getUpperVolume());// 上游体积
                // The lower volume copies the upper volume because this sheet supplies one volume
                // per row.
                omsBillingData.setLowerVolume(dedicatedLineImportVo.getUpperVolume());// 下游体积
                omsBillingData.setCarrier(dedicatedLineImportVo.getCarrier());// 承运商
                omsBillingData.setPricingMethod(OmsConstant.PRICING_METHOD_ORDER.getKey());// 计价方式
                list.add(omsBillingData);
            }

            // Nothing needs to happen at the end, because each row is already added to the list in
            // invoke.
            @Override
            public void doAfterAllAnalysed(AnalysisContext analysisContext) {

            }
        }).sheet().doRead();
        return list;
    }

    /**
     * Works in three phases. It reads every row first, then resolves the destinations of the
     * distinct line numbers and the contractors of the distinct driver phones through the lookup
     * service, and finally expands each row into zero, one or two billing records.
     */
    private List<OmsBillingData> getImportingMainlineBillsVo(MultipartFile multipartFile) throws IOException {
        List<ImportingMainlineBillsVo> listVo = new ArrayList<>();
        EasyExcel.read(multipartFile.getInputStream(), ImportingMainlineBillsVo.class, new AnalysisEventListener<ImportingMainlineBillsVo>() {
            @Override
            public void invoke(ImportingMainlineBillsVo importingMainlineBillsVo, AnalysisContext analysisContext) {
                listVo.add(importingMainlineBillsVo);
            }

            @Override
            public void doAfterAllAnalysed(AnalysisContext analysisContext) {

            }
        }).sheet().doRead();
        List<OmsBillingData> list = new ArrayList<>();

        // Distinct line numbers are split into chunks of 800, the same as the page size in the
        // URL, so one page can hold a whole chunk's matches. For example, 1,700 distinct codes
        // give chunks of 800, 800 and 100, which means three requests.
        List<List<String>> lineNumberList = Lists.partition(new ArrayList<>(listVo.stream().map(ImportingMainlineBillsVo::getLineNumber).collect(Collectors.toSet())), 800);
        RestTemplate restTemplate = new RestTemplate();
        // Each chunk is fetched as page 1 only; the filter, not paging, limits the result.
        String url = queryUrl + "/ZD_ROUTE" + "?current=" + 1 + "&size=" + 800;
        // Maps route code to END_LOCAL_VALUE; a line number with no entry leaves the receiving
        // place null in the built records.
        Map<String,String> receivingPlaceMap = new HashMap<>();
        for (int i = 0; i < lineNumberList.size(); i++) {
            // 1. 设置请求头
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // 2. 创建请求参数
            Map<String, Object> map = new HashMap<>();
            // The request body is a JSON array holding one filter object: ROUTE_CODE "in" the
            // chunk's values.
            map.put("fieldName", "ROUTE_CODE");
            map.put("fieldValue", lineNumberList.get(i));
            map.put("fieldValueType", "array");
            map.put("condition", "in");

            // 3. 创建请求实体
            HttpEntity<List> requestEntity = new HttpEntity<>(Arrays.asList(map), headers);

            // 4. 发送POST请求
            ResponseEntity<JsonNode> response = restTemplate.exchange(
                url,
                HttpMethod.POST,
                requestEntity,
                JsonNode.class);
            JsonNode body = response.getBody();
            // Only a 200 reply whose success flag is true adds entries; any other reply adds
            // nothing, so that chunk's codes stay without a destination.
            if (response.getStatusCode() == HttpStatus.OK && body.hasNonNull("success") && body.get("success").asBoolean()) {
                JsonNode records = body.get("data").get("records");
                for (int j = 0; j < records.size(); j++) {
                    JsonNode jsonNode = records.get(j);
                    String routeCode = jsonNode.get("ROUTE_CODE").asText();
                    String receivingPlace = jsonNode.get("END_LOCAL_VALUE").asText();
                    // If a code appears in several records, the last one read wins.
                    receivingPlaceMap.put(routeCode, receivingPlace);
                }
            }
        }

        // The driver lookup uses the same chunking and filter scheme, matching the lookup's CODE
        // field against the drivers' phone numbers.
        List<List<String>> driverPhoneList = Lists.partition(new ArrayList<>(listVo.stream().map(ImportingMainlineBillsVo::getDriverPhone).collect(Collectors.toSet())), 800);
        Map<String,String> contractorCodeMap = new HashMap<>();
        String driverUrl = queryUrl + "/ZD_DRIVER" + "?current=" + 1 + "&size=" + 800;
        for (int i = 0; i < driverPhoneList.size(); i++) {
            // 1. 设置请求头
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // 2. 创建请求参数
            Map<String, Object> map = new HashMap<>();
            map.put("fieldName", "CODE");
            map.put("fieldValue", driverPhoneList.get(i));
            map.put("fieldValueType", "array");
            map.put("condition", "in");

            // 3. 创建请求实体
            HttpEntity<List> requestEntity = new HttpEntity<>(Arrays.asList(map), headers);

            // 4. 发送POST请求
            ResponseEntity<JsonNode> response = restTemplate.exchange(
                driverUrl,
                HttpMethod.POST,
                requestEntity,
                JsonNode.class);
            JsonNode body = response.getBody();
            if (response.getStatusCode() == HttpStatus.OK && body.hasNonNull("success") && body.get("success").asBoolean()) {
                JsonNode records = body.get("data").get("records");
                for (int j = 0; j < records.size(); j++) {
                    JsonNode jsonNode = records.get(j);
                    String driverCode = jsonNode.get("CODE").asText();
                    String contractorCode = jsonNode.get("CONTRACTOR").asText();
                    // Maps each driver code (the phone number) to its CONTRACTOR value, which
                    // becomes the carrier code of every record for that driver.
                    contractorCodeMap.put(driverCode, contractorCode);
                }
            }
        }

        // One sheet row yields a record for its CQ order id and/or a record for its AA order id,
        // each with its own project key and volume; a row with neither id adds nothing.
        for (int i = 0; i < listVo.size(); i++) {
            ImportingMainlineBillsVo vo = listVo.get(i);
            if (StringUtil.isNotEmpty(vo.getCqOrderId())) {
                OmsBillingData omsBillingData = new OmsBillingData();
                // The business id is the text before the first "/", while the full text goes to
                // remarks. For example, "A100/A101" gives order id "A100" and remarks "A100/A101".
                String[] split = vo.getCqOrderId().split("/");
                omsBillingData.setOrderId(split[0]);// 业务ID
                omsBillingData.setRemarks(vo.getCqOrderId());// 备注订单号
                omsBillingData.setProject(OmsConstant.PROJECT_CQ.getKey());// 业务类型
                omsBillingData.setCustomerEntrustTime(vo.getCustomerEntrustTime());// 业务日期
                omsBillingData.setOrderType("计划订单");// 销售类型
                omsBillingData.setLineNumber(vo.getLineNumber());// 线路编码
                omsBillingData.setPlanDeliveryTime(vo.getCustomerEntrustTime());// 计划起始日期
                omsBillingData.setDeliveryPlace("LDHH202100561");// 出发地编码
                // The date is widened to its start of day to fill the date-time field; a missing
                // date stays null.
                omsBillingData.setPlanReceivingTime(vo.getPlanReceivingTime() == null ? null : vo.getPlanReceivingTime().atStartOfDay()); // 计划结束日期

                omsBillingData.setReceivingPlace(receivingPlaceMap.get(vo.getLineNumber()));// 目的地编码

                omsBillingData.setSettlementMode(OmsConstant.SETTLEMENT_MODE_H.getKey());// 上游结算类型
                omsBillingData.setTransportationMode("汽运");// 运输方式
                omsBillingData.setGoodsNameNumber("SH001");// 货品名称编码
                omsBillingData.setUpperVolume(vo.getCqVolume());// 上游体积
                omsBillingData.setLowerVolume(vo.getCqVolume());// 下游体积
                omsBillingData.setCarrier(vo.getCarrier());// 承运商
                omsBillingData.setCarrierCode(contractorCodeMap.get(vo.getDriverPhone()));// 承运商编码
                omsBillingData.setLicensePlateNumber(vo.getLicensePlateNumber());// 车牌号
                omsBillingData.setDriverName(vo.getDriverName());// 司机姓名
                omsBillingData.setDriverPhone(vo.getDriverPhone());// 司机手机号
                // Only this exact carrier name is priced per vehicle; every other carrier is
                // priced per order.
                if ("社会现金结算车辆".equals(vo.getCarrier())) {
                    omsBillingData.setPricingMethod(OmsConstant.PRICING_METHOD_VEHICLE.getKey());// 计价方式
                } else {
                    omsBillingData.setPricingMethod(OmsConstant.PRICING_METHOD_ORDER.getKey());// 计价方式
                }
                // Numbering runs across both record kinds. For example, row 1 with both ids gives
                // "1" and "2", and row 2 with only an AA id gives "3".
                omsBillingData.setOrderNumber(String.valueOf(list.size() + 1));// 销售单号
                list.add(omsBillingData);
            }
            // Mirrors the CQ block above, except that it uses the AA project key and the AA
            // volume.
            if (StringUtil.isNotEmpty(vo.getAaOrderId())) {
                OmsBillingData omsBillingData = new OmsBillingData();
                String[] split = vo.getAaOrderId().split("/");
                omsBillingData.setOrderId(split[0]);// 业务ID
                omsBillingData.setRemarks(vo.getAaOrderId());// 备注订单号
                omsBillingData.setProject(OmsConstant.PROJECT_AA.getKey());// 业务类型
                omsBillingData.setCustomerEntrustTime(vo.getCustomerEntrustTime());// 业务日期
                omsBillingData.setOrderType("计划订单");// 销售类型
                omsBillingData.setLineNumber(vo.getLineNumber());// 线路编码
                omsBillingData.setPlanDeliveryTime(vo.getCustomerEntrustTime());// 计划起始日期
                omsBillingData.setDeliveryPlace("LDHH202100561");// 出发地编码
                omsBillingData.setPlanReceivingTime(vo.getPlanReceivingTime() == null ? null : vo.getPlanReceivingTime().atStartOfDay()); // 计划结束日期
                omsBillingData.setReceivingPlace(receivingPlaceMap.get(vo.getLineNumber()));// 目的地编码
                omsBillingData.setSettlementMode(OmsConstant.SETTLEMENT_MODE_H.getKey());// 上游结算类型
                omsBillingData.setTransportationMode("汽运");// 运输方式
                omsBillingData.setGoodsNameNumber("SH001");// 货品名称编码
                omsBillingData.setUpperVolume(vo.getAaVolume());// 上游体积
                omsBillingData.setLowerVolume(vo.getAaVolume());// 下游体积
                omsBillingData.setCarrier(vo.getCarrier());// 承运商
                omsBillingData.setCarrierCode(contractorCodeMap.get(vo.getDriverPhone()));// 承运商编码
                omsBillingData.setLicensePlateNumber(vo.getLicensePlateNumber());// 车牌号
                omsBillingData.setDriverName(vo.getDriverName());// 司机姓名
                omsBillingData.setDriverPhone(vo.getDriverPhone());// 司机手机号
                if ("社会现金结算车辆".equals(vo.getCarrier())) {
                    omsBillingData.setPricingMethod(OmsConstant.PRICING_METHOD_VEHICLE.getKey());// 计价方式
                } else {
                    omsBillingData.setPricingMethod(OmsConstant.PRICING_METHOD_ORDER.getKey());// 计价方式
                }
                omsBillingData.setOrderNumber(String.valueOf(list.size() + 1));// 销售单号
                list.add(omsBillingData);
            }
        }
        return list;
    }

    /**
     * Renders the list into the template for the given type, streams the rendered workbook to the
     * client as an attachment, removes the local copy and then records the import. The generated
     * id is used three times: as the file-name suffix, as the uploaded file id, and as outFile in
     * the import record.
     */
    @Override
    public void downloadRes(HttpServletResponse response, List<OmsBillingData> list, String type, String fileId) throws Exception {
        String path ="";
        String fileName ="";

        // The same id later appears in the returned file name, so the downloaded name and the
        // stored file match.
        String outFile = UniqueIdUtil.getSuid();
        if (("1").equals(type)) {
            path = "xlsx/dedicatedLineImportVo.xlsx";
            fileName ="专线-零担对账单导入结果_" + outFile + ".xlsx";
        }else if (("2").equals(type)) {
            path = "xlsx/importingMainlineBillsVo.xlsx";
            fileName ="干线账单导入结果_" + outFile + ".xlsx";
        }
        // 获取当前项目存储路劲
        String baseProjectPath = System.getProperty("user.dir") + File.separator + "temps" + File.separator + DateUtil.getCurrentTimeInMillis();
        new File(baseProjectPath).mkdirs();
        // saveFile writes the workbook to disk and uploads it before the response is streamed.
        saveFile(list, path, fileName, outFile, baseProjectPath);

        // The name is URL-encoded so that its non-ASCII characters survive in a header; URLEncoder
        // encodes a space as "+".
        String filedisplay = URLEncoder.encode(fileName,"utf-8");
        response.setContentType("APPLICATION/OCTET-STREAM");
        // Exposes Content-Disposition to cross-origin scripts; the same encoded name is also sent
        // in the "filename" header.
        response.setHeader("Access-Control-Expose-Headers", "Content-Disposition");
        response.addHeader("Content-Disposition","attachment;filename=" + filedisplay);
        response.addHeader("filename",filedisplay);
        // 5.从目标文件读取文件流到输出流
        try (FileInputStream resultInput = new FileInputStream(baseProjectPath + File.separator + fileName)) {
            IoUtil.copy(resultInput, response.getOutputStream());
        }
        // 6.清除临时文件资源
        new File(baseProjectPath + File.separator + fileName).delete();
        // Deleting the directory only succeeds once it is empty, so the file must be removed
        // first.
        new File(baseProjectPath).delete();

        // The record is saved only after streaming succeeds; an exception earlier in the method
        // leaves no record.
        OmsImportRecords omsImportRecords = new OmsImportRecords();
        omsImportRecords.setType(type);
        omsImportRecords.setImportFile(fileId);
        omsImportRecords.setOutFile(outFile);
        omsImportRecordsManager.save(omsImportRecords);
    }

    /**
     * Fills the first sheet of the classpath template with the list, writes it to
     * baseProjectPath/fileName, and uploads that file under the id outFile for the current user's
     * account. The caller is left to delete the local file.
     */
    private void saveFile(List<OmsBillingData> list, String path, String fileName, String outFile, String baseProjectPath) throws Exception {
        // 加载项目模板获取输入流
        ClassPathResource classPathResource = new ClassPathResource(path);
        InputStream inputStream = classPathResource.getInputStream();
        // 3.目标文件用 模板输入流 创建 Excel填充器
        ExcelWriter excelWriter = EasyExcel.write(new File(baseProjectPath + File.separator + fileName)).withTemplate(inputStream).build();
        // 4.执行填充输出，特别注意：传进来的数据类型为List<>类型时，渲染模板用使用{.属性名}
        WriteSheet writeSheet = EasyExcel.writerSheet().build();
        // 列表填充时强制新增行
        FillConfig fillConfig = FillConfig.builder().forceNewRow(true).build();
        // forceNewRow inserts a row for each entry instead of overwriting the rows below the
        // template's list area.
        excelWriter.fill(list, fillConfig, writeSheet);
        // finish writes the workbook out; it must run before the file is read back for upload.
        excelWriter.finish();
        IoUtil.close(inputStream);

        // 上传文件
        FileManager fileManager = AppUtil.getBean(FileManager.class);
        DefaultFile defaultFile = new DefaultFile();
        defaultFile.setId(outFile);
        String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
        String filePath = AppFileUtil.getFilePath(ContextUtil.getCurrentUser().getAccount(), defaultFile.getId() + "." + ext);
        defaultFile.setFilePath(filePath);
        defaultFile.setExtensionName(ext);
        defaultFile.setFileName(fileName.substring(0, fileName.lastIndexOf(".")));
        fileManager.uploadFile(defaultFile, new FileInputStream(baseProjectPath + File.separator + fileName));
    }

    /**
     * If outFile is empty, it first renders, uploads and records a result workbook, just as
     * downloadRes does but without streaming; a given outFile skips that step. It then verifies
     * every row remotely and returns the errors keyed by row, or saves all rows and starts the
     * background sale push.
     */
    @Override
    public CommonResult saveRes(List<OmsBillingData> list, String type, String fileId, String outFile) throws Exception {
        if (StringUtil.isEmpty(outFile)) {
            String path ="";
            String fileName ="";
            // The new id replaces the parameter, so a failure result later returns the id of the
            // workbook just produced.
            outFile = UniqueIdUtil.getSuid();
            if (("1").equals(type)) {
                path = "xlsx/dedicatedLineImportVo.xlsx";
                fileName ="专线-零担对账单导入结果_" + outFile + ".xlsx";
            }else if (("2").equals(type)) {
                path = "xlsx/importingMainlineBillsVo.xlsx";
                fileName ="干线账单导入结果_" + outFile + ".xlsx";
            }
            // 获取当前项目存储路劲
            String baseProjectPath = System.getProperty("user.dir") + File.separator + "temps" + File.separator + DateUtil.getCurrentTimeInMillis();
            new File(baseProjectPath).mkdirs();
            saveFile(list, path, fileName, outFile, baseProjectPath);
            // 6.清除临时文件资源
            new File(baseProjectPath + File.separator + fileName).delete();
            new File(baseProjectPath).delete();
            OmsImportRecords omsImportRecords = new OmsImportRecords();
            omsImportRecords.setType(type);
            omsImportRecords.setImportFile(fileId);
            omsImportRecords.setOutFile(outFile);
            omsImportRecordsManager.save(omsImportRecords);
        }

        // One JSON object per row, in list order, so a row's position inside its batch matches its
        // position in the list.
        List<ObjectNode> arrayNode = new ArrayList<>();
        String currentUserId = AuthenticationUtil.getCurrentUserId();
        // The user id and timestamp are read once, so every row of the call shares the same
        // creator and creation time.
        String createDate = DateFormatUtil.formaDateTime(LocalDateTime.now());
        // Type "2" is sent as createType "0"; any other type, including null, is sent as "1".
        String createType = Objects.equals(type, "2") ? "0" :"1";
        list.stream().forEach(item -> {
            // This sets the type on the caller's own items, and those same items are what
            // saveBatch persists later.
            item.setDataType(type);
            ObjectNode obj = JsonUtil.createObjectNode();
            obj.put("createType", createType);
            obj.put("saleNo", item.getOrderNumber());
            obj.put("planNo", "");
            obj.put("ywKind", item.getProject());
            obj.put("businessYwId", item.getOrderId());
            // customerEntrustTime and planDeliveryTime are turned into text with toString, while
            // planEndDate uses DateFormatUtil. An empty date is sent as "".
            obj.put("businessDate", Objects.toString(item.getCustomerEntrustTime(), ""));
            obj.put("saleType", item.getOrderType());
            obj.put("planBeginDate", Objects.toString(item.getPlanDeliveryTime(), ""));
            obj.put("beginLocalCode", item.getDeliveryPlace());
            obj.put("planEndDate", item.getPlanReceivingTime() == null ? "" : DateFormatUtil.formaDateTime(item.getPlanReceivingTime()));
            // The "零担" placeholder line number is sent as an empty route code; every other value
            // is sent unchanged.
            obj.put("routeCode", Objects.equals(item.getLineNumber(), "零担") ? "" :item.getLineNumber());
            obj.put("endLocalCode", item.getReceivingPlace());
            obj.put("settlementTypeUp", item.getSettlementMode());
            obj.put("transportFareUp", "");
            obj.put("operateFareUp", "");
            obj.put("otherFareUp", "");
            obj.put("transportType", item.getTransportationMode());
            obj.put("goodsName", item.getGoodsNameNumber());
            // The goods name and the goods code both carry the goods name number.
            obj.put("goodsCode", item.getGoodsNameNumber());
            obj.put("qty", "");
            obj.put("boxNumber", item.getBoxCount());
            obj.put("palletsNumber", item.getPalletCount());
            obj.put("volUp", item.getUpperVolume());
            obj.put("volDown", item.getLowerVolume());
            obj.put("weightUp", item.getUpperWeight());
            obj.put("weightDown", item.getLowerWeight());
            obj.put("weightDown", item.getLowerWeight());
            obj.put("trainNo", "");
            obj.put("contractorCode", item.getCarrierCode());
            obj.put("driverCode", item.getDriverPhone());
            obj.put("truckNo", item.getLicensePlateNumber());
            obj.put("pricingMethod", item.getPricingMethod());
            obj.put("settlementTypeDown", item.getSettlementMode());
            obj.put("transportFareDown", "");
            obj.put("operateFareDown", "");
            obj.put("otherFareDown", "");
            obj.put("otherFareDown", "");
            obj.put("truckTypeUp", "");
            obj.put("truckTypeDown", "");
            obj.put("roundTripType", item.getRoundTripType());
            obj.put("remark", item.getRemarks());
            obj.put("extend1", item.getExtension1());
            obj.put("extend2", item.getExtension2());
            obj.put("createBy", currentUserId);
            obj.put("createDate", createDate);
            arrayNode.add(obj);
        });

        // The verify call and the later sale push both use these same 1000-row batches. The row
        // offset in the verify loop depends on this size staying equal to the multiplier there.
        List<List<ObjectNode>> batches = Lists.partition(arrayNode, 1000);
        // The headers and template are shared by the verify loop and by the background push below.
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        RestTemplate restTemplate = new RestTemplate();
        // Captures the row number and the text after "：" or "，", up to the next "；" or the end of
        // the message. The message text is the last of the three groups, which is why the verify
        // loop reads group(groupCount()).
        Pattern pattern = Pattern.compile("第(\\d+)行(：|，)(.*?)(?=；|$)");
        // Keyed by absolute row number, which is the row number inside the batch plus the batch
        // index times 1000.
        Map<Integer, String> result = new HashMap<>();
        for (int i = 0; i < batches.size(); i++) {
            List<ObjectNode> nodeList = batches.get(i);
            // 创建请求实体
            HttpEntity<List<ObjectNode>> requestEntity = new HttpEntity<>(nodeList, headers);
            // 4. 发送POST请求
            ResponseEntity<JsonNode> response = restTemplate.exchange(
                verify,
                HttpMethod.POST,
                requestEntity,
                JsonNode.class);
            JsonNode body = response.getBody();
            // A reply that is not a 200 with a true success flag is treated as a rejection, and
            // its "msg" is parsed for row numbers.
            if (! (response.getStatusCode() == HttpStatus.OK && body.hasNonNull("success") && body.get("success").asBoolean())) {
                Matcher matcher = pattern.matcher(body.get("msg").asText());
                boolean rowFound = false;
                while (matcher.find()) {
                    rowFound = true;
                    // For example, "第3行：…" in the second batch (i = 1) is stored under row 1003.
                    Integer lineNum = Integer.parseInt(matcher.group(1)) + i * 1000;
                    // For example, the message "第2行：A；第7行，B" in the first batch gives {2: "A", 7:
                    // "B"}.
                    String error = matcher.group(matcher.groupCount()).trim();
                    result.put(lineNum, error);
                }
                // A rejection that names no row marks every row of its batch with the message.
                for (int j = 1; !rowFound && j <= nodeList.size(); j++) {
                    // For example, a rejected second batch of 250 rows with no row numbers in its
                    // message fills keys 1001 to 1250 with the whole message.
                    result.put(j + i * 1000, body.get("msg").asText());
                }
            }
        }
        // On failure res carries outFile, so a later call can pass it back and skip regenerating
        // the result workbook.
        Map<String, Object> res = new HashMap<>();
        res.put("outFile", outFile);
        res.put("result", result);
        // A rejection in any batch stops everything before saving; rows in batches that passed
        // verification are not saved either.
        if (result.size() > 0) {
            return new CommonResult(false,"导入失败", res);
        }

        // The rows are persisted only after every batch has passed verification, in groups of
        // 1000.
        saveBatch(list, 1000);

        // The push runs on a new pool thread and the method returns without waiting for it; push
        // replies are not examined, so they never change the returned result.
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(() -> {
            for (int i = 0; i < batches.size(); i++) {
                List<ObjectNode> nodeList = batches.get(i);
                // 创建请求实体
                HttpEntity<List<ObjectNode>> requestEntity = new HttpEntity<>(nodeList, headers);
                // 4. 发送POST请求
                restTemplate.exchange(
                    saleUrl,
                    HttpMethod.POST,
                    requestEntity,
                    JsonNode.class);
            }
        });
        // On success no data is returned; the outFile id is only handed back on failure.
        return new CommonResult(true,"导入成功", null);
    }

}
