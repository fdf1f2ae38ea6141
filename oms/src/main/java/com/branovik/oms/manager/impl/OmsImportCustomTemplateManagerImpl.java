/*
 * Manages custom import templates that map uploaded Excel or PDF files onto a standard business
 * template or, for the "pdf" form, onto a business-object (BO) definition. Saving a template
 * downloads its sample file and records the column names found there as template fields. Importing
 * reads the uploaded file into row maps, translates each row through the configured transformation
 * fields, and can run a Groovy pre-script. It then stores the uploaded file and sends rows in
 * 1000-row batches to a check interface, whose per-row errors are written back into the rows.
 * Saving results posts the rows to the template's import interface or to the BO save endpoint,
 * then writes a result workbook and an import record.
 */
package com.branovik.oms.manager.impl;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.collect.Lists;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.groovy.GroovyScriptEngine;
import com.branovik.base.jwt.JwtTokenHandler;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.AuthenticationUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.base.util.time.TimeUtil;
import com.branovik.bo.model.BoAttribute;
import com.branovik.bo.model.BoDef;
import com.branovik.bo.model.BoEnt;
import com.branovik.file.model.DefaultFile;
import com.branovik.file.persistence.manager.FileManager;
import com.branovik.file.util.AppFileUtil;
import com.branovik.oms.OrderParse.OrderParseHandler;
import com.branovik.oms.dao.OmsImportCustomTemplateDao;
import com.branovik.oms.manager.OmsBusTemplateFieldManager;
import com.branovik.oms.manager.OmsCustomTemplateFieldManager;
import com.branovik.oms.manager.OmsCustomTransFieldManager;
import com.branovik.oms.manager.OmsImportBusTemplateManager;
import com.branovik.oms.manager.OmsImportCustomTemplateManager;
import com.branovik.oms.manager.OmsImportRecordsManager;
import com.branovik.oms.model.OmsBusTemplateField;
import com.branovik.oms.model.OmsCustomTemplateField;
import com.branovik.oms.model.OmsCustomTransField;
import com.branovik.oms.model.OmsImportBusTemplate;
import com.branovik.oms.model.OmsImportCustomTemplate;
import com.branovik.oms.model.OmsImportRecords;
import com.branovik.oms.service.EipApiService;
import com.branovik.oms.utils.OmsUtil;
import com.branovik.service.choreography.manager.PortalInterfaceManagerManager;
import com.branovik.service.choreography.model.PortalInterfaceManager;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

import poi.util.ExcelUtil;

/**
 * 导入自定义模板表
 */
@Service
public class OmsImportCustomTemplateManagerImpl extends BaseManagerImpl<OmsImportCustomTemplateDao, OmsImportCustomTemplate>  implements OmsImportCustomTemplateManager{


    /**
     * Remote portal service used here to fetch sample file bytes by id, to draw the next serial
     * number for an alias, and to look up a business system's root address.
     */
    @Resource
    PortalFeignService portalFeignService;
    @Resource
    OmsCustomTemplateFieldManager omsCustomTemplateFieldManager;
    @Resource
    OmsImportRecordsManager omsImportRecordsManager;
    @Resource
    OmsBusTemplateFieldManager omsBusTemplateFieldManager;
    @Resource
    OmsImportBusTemplateManager  omsImportBusTemplateManager;
    @Resource
    OmsCustomTransFieldManager omsCustomTransFieldManager;
    @Resource
    PortalInterfaceManagerManager portalInterfaceManagerManager;
    @Resource
    GroovyScriptEngine groovyScriptEngine;
    /**
     * Parse handlers keyed by code; a template's parse handler code must be one of these keys,
     * because the handler looked up is called without a null check.
     */
    @Resource
    Map<String, OrderParseHandler> orderParseHanderMap;
    @Resource
    EipApiService eipApiService;
    /**
     * Issues the bearer tokens attached to every outbound call to the check interface, the import
     * interface and the BO save endpoint.
     */
    @Resource
    JwtTokenHandler jwtTokenHandler;
    /**
     * Prefix for the BO save endpoint used by saveBoRes; the default shown applies only when the
     * property is absent.
     */
    @Value("${base.url:http://127.0.0.1:8088}")
    private String baseUrl;

    @Override
    public OmsImportCustomTemplate getDetail(String id) {
        return this.get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(OmsImportCustomTemplate omsImportCustomTemplate) {
        this.saveOrUpdate(omsImportCustomTemplate);
    }

    @Override
    public OmsImportCustomTemplate getByKey(String key) {
        // Returns the single template whose key equals the argument, or null when none matches.
        return this.getOne(new LambdaQueryWrapper<OmsImportCustomTemplate>().eq(OmsImportCustomTemplate::getKey, key));
    }

    @Override
    @Transactional
    public void removeByIds(String... ids) {
        // Deletes the templates first, then their detected fields and their transformation fields
        // by template id. Because the method is transactional, a failure in any of the three
        // deletes rolls back all of them.
        super.removeByIds(ids);
        omsCustomTemplateFieldManager.remove(new LambdaQueryWrapper<OmsCustomTemplateField>().in(OmsCustomTemplateField::getTemplateId, ids));
        omsCustomTransFieldManager.remove(new LambdaQueryWrapper<OmsCustomTransField>().in(OmsCustomTransField::getCustomTemplateId, ids));
    }

    @Transactional
    @Override
    public CommonResult<String> saveImportCustomTemplate(OmsImportCustomTemplate omsImportCustomTemplate) {
        // The message is chosen before the id check below assigns an id, so a template that
        // arrives without an id is reported as added.
        String msg = StringUtil.isEmpty(omsImportCustomTemplate.getId()) ? "添加业务导入自定义模板表成功" : "更新业务导入自定义模板表成功";
        // Fields are re-read from the file unless an existing template keeps the same file id. A
        // new template, or one whose stored fileJson is empty, always gets its fields read.
        boolean initTemplateField = true;
        //解析新文件的文件Id
        String fileId = OmsUtil.parseFileJsonId(omsImportCustomTemplate.getFileJson());
        //判断是否修改了文件，如果修改了系统自动识别文件中的字段
        if (StringUtil.isNotEmpty(omsImportCustomTemplate.getId())) {
            OmsImportCustomTemplate oldTemplate = this.getById(omsImportCustomTemplate.getId());
            if (BeanUtils.isNotEmpty(oldTemplate) && StringUtil.isNotEmpty(oldTemplate.getFileJson())) {
                String oldFileId = OmsUtil.parseFileJsonId(oldTemplate.getFileJson());
                // Same file id as the stored template means the sample file was not replaced, so
                // the existing field list is kept.
                if (fileId.equals(oldFileId)) {
                    initTemplateField = false;
                }
            }
        }
        // The id must exist before initTemplateField runs, because every field row it writes
        // stores this template id.
        if (StringUtil.isEmpty(omsImportCustomTemplate.getId())) {
            omsImportCustomTemplate.setId(UniqueIdUtil.getSuid());
        }
        if (initTemplateField) {
            // For the "pdf" form the fields come from the parse handler rather than from the
            // extension, and busTemplateId is used as a BO definition id when linking the
            // transformation fields.
            if ("pdf".equals(omsImportCustomTemplate.getForm())) {
                initTemplateField(omsImportCustomTemplate, fileId, "pdf");
                omsCustomTransFieldManager.initBoTransFields(omsImportCustomTemplate.getBusTemplateId(), omsImportCustomTemplate.getId());
            } else {
                //获取文件的后缀名
                String extString = OmsUtil.getFileJsonFirstExtString(omsImportCustomTemplate.getFileJson());
                initTemplateField(omsImportCustomTemplate, fileId, extString);
            }
        }
        // The template is persisted only after its fields are written, so any exception thrown
        // while reading the file stops the save.
        super.saveOrUpdate(omsImportCustomTemplate);
        // 更新转换模板字段
        omsCustomTransFieldManager.initBusTransFields(omsImportCustomTemplate.getBusTemplateId(), omsImportCustomTemplate.getId());
        return CommonResult.ok().message(msg);
    }

    /**
     * 初始化自定义模板字段
     *
     * @param omsImportCustomTemplate
     * @param fileId
     * @param extString
     */
    private void initTemplateField(OmsImportCustomTemplate omsImportCustomTemplate, String fileId, String extString) {
        //根据文件Id获取文件字节流
        byte[] fileBytesById = portalFeignService.getFileBytesById(fileId);
        // Holds the main-table column names; it is assigned in both branches below.
        List<String> fileFields;
        // Sub-table name mapped to its column names; only the PDF branch fills it.
        Map<String, List<String>> subFieldListMap = new HashMap<>();
        //pdf
        if ("pdf".equals(extString)) {
            fileFields = new ArrayList<>();
            OrderParseHandler orderParseHandler = orderParseHanderMap.get(omsImportCustomTemplate.getParseHandlerCode());
            Map<String, Object> parsedData = new HashMap<>();
            try {
                // The template's fileJson is expected to be a JSON array; its first element is
                // passed along with the bytes when the PDF is turned into image files.
                ArrayNode fileArray = (ArrayNode) JsonUtil.toJsonNode(omsImportCustomTemplate.getFileJson());
                //解析PDF文件
                List<MultipartFile> multipartFileList = OmsUtil.pdfByteToImagesFile(fileBytesById, fileArray.get(0));
                parsedData = orderParseHandler.parseByDify(multipartFileList);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            // Any value that is an ArrayList becomes a sub-table whose columns are the keys of its
            // first element; every other key is a main field. Example:
            // {"单号":"A1","明细":[{"品名":"x","数量":2}]} gives main ["单号"] and sub "明细" → ["品名","数量"].
            parsedData.forEach((k, v) -> {
                if (v instanceof ArrayList) {
                    ArrayNode arrayNode = null;
                    try {
                        arrayNode = (ArrayNode) JsonUtil.toJsonNode(v);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    // An empty list is skipped entirely, so its key becomes neither a main field
                    // nor a sub-table.
                    if (arrayNode != null && arrayNode.size() > 0) {
                        JsonNode jsonNode = arrayNode.get(0);
                        List<String> subFieldList = new ArrayList<>();
                        jsonNode.fields().forEachRemaining(entry -> {
                            String key = entry.getKey();
                            subFieldList.add(key);
                        });
                        subFieldListMap.put(k, subFieldList);
                    }
                } else {
                    fileFields.add(k);
                }
            });
        } else {
            //读取文件列表，获取字段
            fileFields = OmsUtil.readExcel(fileBytesById, extString, 0);
        }
        //处理主表字段
        handlerFields(omsImportCustomTemplate.getId(), null, fileFields);
        //处理子表字段
        if (BeanUtils.isNotEmpty(subFieldListMap)) {
            // Each sub-table is synchronised separately under its own parent name, so columns with
            // the same name in different sub-tables do not collide.
            subFieldListMap.forEach((k, v) -> {
                handlerFields(omsImportCustomTemplate.getId(), k, v);
            });
        }
    }

    /**
     * 处理模板字段
     *
     * @param templateId  模板id
     * @param parentField 父字段
     * @param fileFields  文件字段列表
     */
    private void handlerFields(String templateId, String parentField, List<String> fileFields) {
        //删除数据库中文件字段列表中不存在的字段
        omsCustomTemplateFieldManager.deleteByTemplateId(templateId, fileFields, parentField);
        //进行文件的字段和数据库字段去重
        Set<String> dbFieldSet = new HashSet<>();
        // The query is scoped by parent: rows are matched with equals when a parent is given and
        // with IS NULL otherwise. This keeps the main table and each sub-table independent of each
        // other.
        List<OmsCustomTemplateField> dbList = omsCustomTemplateFieldManager.list(new LambdaQueryWrapper<OmsCustomTemplateField>().eq(OmsCustomTemplateField::getTemplateId, templateId)
                .eq(parentField != null, OmsCustomTemplateField::getParentField, parentField).isNull(parentField == null, OmsCustomTemplateField::getParentField));
        // With no stored rows the set stays empty, so every file field is inserted.
        if (BeanUtils.isNotEmpty(dbList)) {
            dbFieldSet = dbList.stream().map(OmsCustomTemplateField::getTemplateField).collect(Collectors.toSet());
        }
        //把文件的字段列表写入到数据库
        List<OmsCustomTemplateField> fields = new ArrayList<>();
        for (int i = 0; i < fileFields.size(); i++) {
            String fieldName = fileFields.get(i);
            // The superscript cube sign is normalised only for the duplicate check. A header
            // "体积m³" is skipped if "体积m3" or "体积m³" is already stored, and the original spelling
            // is what gets saved.
            fieldName = fieldName.replace("m³", "m3").replace("M³", "M3");
            // Only names missing from the stored set are added; fields already present keep their
            // rows and descriptions.
            if (!dbFieldSet.contains(fieldName) && !dbFieldSet.contains(fileFields.get(i))) {
                OmsCustomTemplateField field = new OmsCustomTemplateField();
                field.setTemplateId(templateId);
                field.setTemplateField(fileFields.get(i));
                field.setDesc("");
                if (StringUtil.isNotEmpty(parentField)) {
                    field.setParentField(parentField);
                }
                fields.add(field);
            }
        }
        // The new rows carry no id, so the batch call inserts them.
        omsCustomTemplateFieldManager.saveOrUpdateBatch(fields);

    }

    @Override
    public PageList<OmsImportCustomTemplate> queryImportList(QueryFilter queryFilter, List<String> authIds) {
        // Paging, filter conditions and the allowed ids are passed together to a custom mapper
        // query, and the resulting page is wrapped for the caller.
        IPage page = this.baseMapper.queryImportList(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, this.currentModelClass()), authIds);
        return new PageList<>(page);
    }

    @Override
    public Map<String, Object> importData(Map<String, MultipartFile> multiFileMap, String type, String templateId) throws IOException {
        // The returned map carries templateId, type, form, list, fileId and head. For PDF it also
        // carries subHead, and when a check runs it carries result.
        Map<String, Object> map = new HashMap<>();
        map.put("templateId", templateId);
        List<OmsBusTemplateField> busTemplateFields = new ArrayList<>();
        Map<String, Object> transMap = new HashMap<>();
        String groovyScript = "";
        // Standard templates keep "excel"; a custom template replaces this with its own form
        // below.
        String form = "excel";
        OmsImportBusTemplate omsImportBusTemplate = null;
        String boDefId = "";
        String parseHandlerCode = "";
        OmsImportCustomTemplate omsImportCustomTemplate = null;
        // For a standard template, transMap maps each field name to its OmsBusTemplateField, so
        // getTransRow copies cells whose header has exactly that name.
        if ("standard".equals(type)) {
            omsImportBusTemplate = omsImportBusTemplateManager.get(templateId);
            Assert.notNull(omsImportBusTemplate, "标准模板不存在");
            busTemplateFields = omsBusTemplateFieldManager.getByTemplateId(templateId);
            // getByTemplateId may return an empty list; that passes this check and yields rows
            // with no translated columns.
            Assert.notNull(busTemplateFields, "标准模板字段不存在");
            for (OmsBusTemplateField busTemplateField : busTemplateFields) {
                transMap.put(busTemplateField.getTemplateField(), busTemplateField);
            }
        } else {
            omsImportCustomTemplate = this.get(templateId);
            Assert.notNull(omsImportCustomTemplate, "自定义模板不存在");
            form = omsImportCustomTemplate.getForm();
            parseHandlerCode = omsImportCustomTemplate.getParseHandlerCode();
            // A non-PDF custom template needs its standard template later for the check interface.
            // A PDF template instead treats busTemplateId as the BO definition id.
            if (!"pdf".equals(form)) {
                omsImportBusTemplate = omsImportBusTemplateManager.get(omsImportCustomTemplate.getBusTemplateId());
                Assert.notNull(omsImportBusTemplate, "标准模板不存在");
            } else {
                boDefId = omsImportCustomTemplate.getBusTemplateId();
            }
            groovyScript = omsImportCustomTemplate.getPreScript();
            busTemplateFields = omsBusTemplateFieldManager.getByTemplateId(omsImportCustomTemplate.getBusTemplateId());
            List<OmsCustomTransField> customTransFields = omsCustomTransFieldManager.getByTemplateId(omsImportCustomTemplate.getBusTemplateId(), omsImportCustomTemplate.getId());
            Assert.notNull(customTransFields, "自定义模板导入列字段不存在");
            // Only transformation fields bound to a custom template or carrying a default value
            // take part, keyed by the business field name they fill.
            for (OmsCustomTransField customTransField : customTransFields) {
                if (StringUtil.isNotEmpty(customTransField.getCustomTemplateId())
                        || StringUtil.isNotEmpty(customTransField.getDefaultValue())) {
                    transMap.put(customTransField.getBusFieldName(), customTransField);
                }
            }
        }
        map.put("type", type);
        map.put("form", form);
        try {

            // The upload must be sent under the part name "files".
            MultipartFile multipartFile = multiFileMap.get("files");
            //读取文件每行数据
            List<Map<String, Object>> list = new ArrayList<>();
            // Excel yields one map per data row, while a PDF yields a single row whose sub-tables
            // are nested lists.
            if (!"pdf".equals(form)) {
                list = getImportVos(multipartFile, transMap);
            } else {
                //识别pdf文件，进行转换
                Map<String, Object> pdfData = getPdfData(omsImportCustomTemplate, multipartFile, transMap);
                list.add(pdfData);
                // head becomes the BO main attributes, and subHead maps each child entity's
                // description to its attributes. Children without attributes are left out.
                BoDef boDefDetail = eipApiService.getBoDefDetail(boDefId);
                List<BoAttribute> boAttrList = boDefDetail.getBoEnt().getBoAttrList();
                map.put("head", boAttrList);
                Map<String, List<BoAttribute>> subBoAttrMap = new HashMap<>();
                List<BoEnt> childrens = boDefDetail.getBoEnt().getChildEntList();
                if (BeanUtils.isNotEmpty(childrens)) {
                    for (BoEnt child : childrens) {
                        if (BeanUtils.isNotEmpty(child.getBoAttrList())) {
                            subBoAttrMap.put(child.getDesc(), child.getBoAttrList());
                        }
                    }
                }
                map.put("subHead", subBoAttrMap);

            }
            //执行自定义预处理脚本
            if (StringUtil.isNotEmpty(groovyScript)) {
                Map<String, Object> vars = new HashMap<>();
                vars.put("dataList", list);
                list = (List<Map<String, Object>>) groovyScriptEngine.executeScript(groovyScript, vars);
            }
            map.put("list", list);
            //文件存留到服务器
            FileManager fileManager = AppUtil.getBean(FileManager.class);
            String fileName = multipartFile.getOriginalFilename();
            String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
            String name = fileName.substring(0, fileName.lastIndexOf("."));
            DefaultFile defaultFile = new DefaultFile();
            defaultFile.setId(UniqueIdUtil.getSuid());
            String filePath = AppFileUtil.getFilePath(ContextUtil.getCurrentUser().getAccount(), defaultFile.getId() + "." + ext);
            defaultFile.setFilePath(filePath);
            defaultFile.setExtensionName(ext);
            defaultFile.setFileName(name);
            fileManager.uploadFile(defaultFile, multipartFile.getInputStream());
            map.put("fileId", defaultFile.getId());

            // 调用接口模板内置的校验接口，校验数据，校验结果返回前端
            if (!"pdf".equals(form) && BeanUtils.isNotEmpty(list) && StringUtil.isNotEmpty(omsImportBusTemplate.getCheckInterfaceAlias())) {
                String lable = "校验错误信息";
                // A synthetic "校验错误信息" column is appended to the field list that is also returned
                // as head, so the preview shows an error column. The rows have no value for it, so
                // it adds nothing to the request parameters.
                OmsBusTemplateField errorHeadField = new OmsBusTemplateField();
                errorHeadField.setId("1");
                errorHeadField.setTemplateField(lable);
                errorHeadField.setRequired(1);
                errorHeadField.setSearch(0);
                busTemplateFields.add(errorHeadField);
                List<ObjectNode> arrayNode = transInterfaceParams(list, busTemplateFields);
                // The batch size must stay at 1000, because checkImportData adds batchIndex × 1000
                // to convert batch-relative row numbers into positions in the whole list.
                List<List<ObjectNode>> batches = Lists.partition(arrayNode, 1000);
                Map<Integer, String> result = checkImportData(omsImportBusTemplate.getCheckInterfaceAlias(), batches);
                map.put("result", result);
                if (BeanUtils.isNotEmpty(result) && result.size() > 0) {
                    // Result keys are 1-based row numbers across all batches. Key 1005 therefore
                    // writes its error into list.get(1004).
                    for (int i = 1; i <= list.size(); i++) {
                        if (result.containsKey(i)) {
                            list.get(i - 1).put(lable, result.get(i));
                        }
                    }
                }
            }
            // Non-PDF imports use the standard fields as head; the PDF head was already set from
            // the BO definition.
            if (!"pdf".equals(form)) {
                map.put("head", busTemplateFields);
            }
        } catch (Exception e) {
            // Any failure inside the block, including assertion failures, is rethrown as
            // BaseException. A message that mentions LocalDateTime is reported as a bad date
            // format, and any other message is appended to the generic failure text.
            if (e.getMessage() != null && e.getMessage().indexOf("LocalDateTime") != -1) {
                throw new BaseException("日期格式不正确，请检查");
            } else {
                throw new BaseException("导入失败，请检查文件格式或数据是否正确：" + e.getMessage());
            }
        }
        return map;
    }

    /**
     * The image conversion uses the first element of the template's fileJson, not anything from
     * the uploaded file. The parsed map is then passed through getTransRow, producing one row in
     * which sub-tables are lists of maps.
     */
    private Map<String, Object> getPdfData(OmsImportCustomTemplate omsImportCustomTemplate, MultipartFile multipartFile, Map<String, Object> transMap) throws IOException {
        //获取PDF文件识别处理器
        OrderParseHandler orderParseHandler = orderParseHanderMap.get(omsImportCustomTemplate.getParseHandlerCode());
        ArrayNode fileArray = (ArrayNode) JsonUtil.toJsonNode(omsImportCustomTemplate.getFileJson());
        //解析PDF文件
        List<MultipartFile> files = OmsUtil.pdfByteToImagesFile(multipartFile.getBytes(), fileArray.get(0));
        //识别PDF文件内容
        Map<String, Object> parsedData = orderParseHandler.parseByDify(files);
        return getTransRow(transMap, parsedData);
    }

    /**
     * excel文件获取数据行的数据
     *
     * @param multipartFile 数据文件
     * @param transMap      字段对应关系
     * @return
     */
    private List<Map<String, Object>> getImportVos(MultipartFile multipartFile, Map<String, Object> transMap) throws IOException {
        // Collects one translated map per data row, in the order the reader delivers them.
        List<Map<String, Object>> list = new ArrayList<>();
        // Carries the header row from invokeHeadMap to invoke. The key combines the current user
        // id and the time so that it is distinct per read.
        Map<String, Map<Integer, String>> importHeadMap = new HashMap<>();
        String headMapKey = ContextUtil.getCurrentUserId() + "_" + TimeUtil.getCurrentTimeMillis();
        // Only the first sheet is read. The header row reaches invokeHeadMap before any data row,
        // which is required because invoke reads the header map without a null check.
        EasyExcel.read(multipartFile.getInputStream(), new AnalysisEventListener<Map<String, Object>>() {
            @Override
            public void invokeHeadMap(Map<Integer, String> headMap, AnalysisContext context) {
                super.invokeHeadMap(headMap, context);
                importHeadMap.put(headMapKey, headMap);
            }

            @Override
            public void invoke(Map<String, Object> rowData, AnalysisContext analysisContext) {
                // The header's column indexes are used to look up cells in rowData, turning
                // index→cell into header text→cell. For example, header {0:"单号"} and row {0:"A1"}
                // give {"单号":"A1"}.
                Map<Integer, String> headMap = importHeadMap.get(headMapKey);
                Map<String, Object> transValue = new HashMap<>();
                headMap.forEach((k, v) -> {
                    if (rowData.containsKey(k)) {
                        transValue.put(v, rowData.get(k));
                    }
                });
                Map<String, Object> row = new HashMap<>();
                // With no transformation entries, the row is kept under the file's own header
                // names.
                if (BeanUtils.isNotEmpty(transMap)) {
                    row = getTransRow(transMap, transValue);
                } else {
                    row = transValue;
                }
                list.add(row);
            }

            @Override
            public void doAfterAllAnalysed(AnalysisContext context) {

            }
        }).sheet().doRead();
        return list;
    }

    /**
     * Entries whose value is an OmsCustomTransField with a parent field name are grouped per
     * parent for sub-table handling. Other OmsCustomTransField entries go through getTransValue,
     * and OmsBusTemplateField entries copy the cell with the same name, or "" when it is empty.
     */
    private Map<String, Object> getTransRow(Map<String, Object> transMap, Map<String, Object> customValue) {
        Map<String, Object> row = new HashMap<>();
        Map<String, List<OmsCustomTransField>> subTranMap = new HashMap<>();
        transMap.forEach((k, v) -> {
            String value;
            if (v instanceof OmsCustomTransField) {
                OmsCustomTransField transField = (OmsCustomTransField) v;
                if (StringUtil.isNotEmpty(transField.getParentFieldName())) {
                    if (subTranMap.containsKey(transField.getParentFieldName())) {
                        subTranMap.get(transField.getParentFieldName()).add(transField);
                    } else {
                        List<OmsCustomTransField> list = new ArrayList<>();
                        list.add(transField);
                        subTranMap.put(transField.getParentFieldName(), list);
                    }
                } else {
                    value = getTransValue(transField, customValue);
                    row.put(k, value);
                }
            } else if (v instanceof OmsBusTemplateField) {
                OmsBusTemplateField field = (OmsBusTemplateField) v;
                value = "";
                Object o = customValue.get(field.getTemplateField());
                if (BeanUtils.isNotEmpty(o)) {
                    value = o.toString();
                }
                row.put(k, value);
            }
        });
        // A parent only appears in the row when customValue holds a non-empty ArrayList under that
        // parent name; otherwise the key is absent, not empty.
        if (BeanUtils.isNotEmpty(subTranMap) && subTranMap.size() > 0) {
            subTranMap.forEach((k, v) -> {
                Object subValue = customValue.get(k);
                if (BeanUtils.isNotEmpty(v) && BeanUtils.isNotEmpty(subValue) && subValue instanceof ArrayList) {
                    ArrayNode arrayNode = null;
                    try {
                        arrayNode = (ArrayNode) JsonUtil.toJsonNode(subValue);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    if (arrayNode != null && arrayNode.size() > 0) {
                        List<Map<String, Object>> subRowList = new ArrayList<>();
                        // Builds one sub-row per array element, keyed by business field name. For
                        // example, two elements and fields 品名/数量 give two maps, each with both
                        // keys.
                        for (JsonNode jsonNode : arrayNode) {
                            Map<String, Object> subRow = new HashMap<>();
                            for (OmsCustomTransField subField : v) {
                                Map<String, Object> subCustomMap = new HashMap<>();
                                try {
                                    // Each sub-field is evaluated against the current element's
                                    // own map, so default, key-value and script rules see one
                                    // element, not the whole document.
                                    subCustomMap = JsonUtil.toMap(jsonNode.toString());
                                } catch (IOException e) {
                                    throw new RuntimeException(e);
                                }
                                String value = getTransValue(subField, subCustomMap);
                                subRow.put(subField.getBusFieldName(), value);
                            }
                            subRowList.add(subRow);
                        }
                        row.put(k, subRowList);
                    }
                }
            });
        }
        return row;
    }

    /**
     * Rules are applied in order. A default-value type starts from its rule text, and a matched
     * custom field with a non-empty value overrides it. If the value is still empty, a
     * serial-number type draws a new number. Finally, a key-value or Groovy type rewrites the
     * result.
     */
    private String getTransValue(OmsCustomTransField transField, Map<String, Object> customValue) {
        String value = "";
        if (OmsCustomTransField.TRANS_TYPE_DEFAULT_VALUE.equals(transField.getTransType())) {
            value = transField.getTransRule();
        }
        //判断是否有匹配到自定义字段
        if (StringUtil.isNotEmpty(transField.getCustomFieldId())) {
            // The match is checked by field id but the value is read by field name, so the custom
            // field name must equal the key in customValue.
            if (customValue.containsKey(transField.getCustomFieldName())) {
                Object o = customValue.get(transField.getCustomFieldName());
                if (BeanUtils.isNotEmpty(o)) {
                    value = o.toString();
                }
            }
        }
        //如果没有取到自定义内容的值，则选择流水号规则
        if (StringUtil.isEmpty(value)) {
            if (OmsCustomTransField.TRANS_TYPE_SERIAL_NUMBER.equals(transField.getTransType())) {
                if (StringUtil.isNotEmpty(transField.getTransRule())) {
                    // The rule holds the serial-number alias. A failed call stops the whole import
                    // with the portal's message, because Assert throws IllegalArgumentException.
                    CommonResult<String> result = portalFeignService.getNextIdByAlias(transField.getTransRule());
                    Assert.isTrue(result.getState(), result.getMessage());
                    value = result.getValue();
                }
            }
        }
        if (OmsCustomTransField.TRANS_TYPE_KEY_VALUE.equals(transField.getTransType())) {
            if (StringUtil.isNotEmpty(transField.getTransRule())) {
                try {
                    // The rule is a JSON object used as a lookup table keyed by the current value;
                    // for example, rule {"是":"1","否":"0"} turns "是" into "1".
                    JsonNode jsonNode = JsonUtil.toJsonNode(transField.getTransRule());
                    value = JsonUtil.getString(jsonNode, value);
                } catch (Exception e) {
                    throw new BaseException("转换规则错误：" + e.getMessage());
                }
            }
        } else if (OmsCustomTransField.TRANS_TYPE_GROOVY_SCRIPT.equals(transField.getTransType())) {
            if (StringUtil.isNotEmpty(transField.getTransRule())) {
                try {
                    Map<String, Object> vars = new HashMap<>();
                    vars.put("data", customValue);
                    // The script sees the source row as data. A non-empty result must be a String;
                    // any other type fails the cast and is reported as a script error.
                    Object scriptResult = groovyScriptEngine.executeScript(transField.getTransRule(), vars);
                    if (BeanUtils.isNotEmpty(scriptResult)) {
                        value = (String) scriptResult;
                    }
                } catch (Exception e) {
                    throw new BaseException("groovy脚本执行错误：" + e.getMessage());
                }
            }
        }
        return value;
    }

    @Override
    public void downloadRes(HttpServletResponse response, List<Map<String, Object>> list, String type, String fileId, String templateId) throws Exception {
        // A fresh id becomes both the stored result file's id and the suffix of its file name.
        String outFile = UniqueIdUtil.getSuid();
        // No node list is passed, so the import record saved by createExcelFile carries no
        // dataJson.
        Map<String, Object> excelFile = createExcelFile(list, type, fileId, outFile, templateId, null);
        String fileName = (String) excelFile.get("fileName");
        String ext = (String) excelFile.get("ext");
        byte[] bytes = (byte[]) excelFile.get("bytes");
        //下载
        OmsUtil.downloadExcel(bytes, ext, fileName, response);
    }

    /**
     * 生成下载文件
     *
     * @param list     数据
     * @param type     模板类型
     * @param fileId   导入文件id
     * @param outFile  结果文件id
     * @param nodeList 数据(bo类型节点信息)
     * @return
     * @throws Exception
     */
    private Map<String, Object> createExcelFile(List<Map<String, Object>> list, String type, String fileId, String outFile, String templateId, List<ObjectNode> nodeList) throws Exception {
        String fileName = "";
        String ext = "";
        byte[] bytes = null;
        String typeName = "";
        String form = "";
        String fileJson = "";
        String boDefId = "";
        Map<String, String> exportMap = new LinkedHashMap<>();
        // For a custom template, templateId is replaced by its busTemplateId, and its name becomes
        // the record type. A standard type leaves form empty, so it always takes the non-PDF
        // branch below.
        if (!"standard".equals(type)) {
            OmsImportCustomTemplate omsImportCustomTemplate = this.get(templateId);
            Assert.notNull(omsImportCustomTemplate, "自定义模板不存在");
            form = omsImportCustomTemplate.getForm();
            templateId = omsImportCustomTemplate.getBusTemplateId();
            typeName = omsImportCustomTemplate.getName();
            fileJson = omsImportCustomTemplate.getFileJson();
            boDefId = omsImportCustomTemplate.getBusTemplateId();
        }
        // For non-PDF imports the standard template decides everything: its fileJson replaces the
        // custom one, its extension picks the workbook format, and its field names become the
        // columns. PDF results are always xlsx, with the BO main attribute descriptions as
        // columns.
        if (!"pdf".equals(form)) {
            OmsImportBusTemplate omsImportBusTemplate = omsImportBusTemplateManager.get(templateId);
            Assert.notNull(omsImportBusTemplate, "标准模板不存在");
            fileJson = omsImportBusTemplate.getFileJson();
            List<OmsBusTemplateField> busTemplateFields = omsBusTemplateFieldManager.getByTemplateId(templateId);
            if ("standard".equals(type)) {
                typeName = omsImportBusTemplate.getName();
            }
            ext = OmsUtil.parseFileJsonExtension(fileJson);
            busTemplateFields.forEach(templateField -> {
                exportMap.put(templateField.getTemplateField(), templateField.getTemplateField());
            });
        } else {
            //统一改为excel文件
            ext = "xlsx";
            BoDef boDefDetail = eipApiService.getBoDefDetail(boDefId);
            if (BeanUtils.isNotEmpty(boDefDetail)) {
                List<BoAttribute> boAttrList = boDefDetail.getBoEnt().getBoAttrList();
                boAttrList.forEach(boAttr -> {
                    exportMap.put(boAttr.getDesc(), boAttr.getDesc());
                });
            }
        }
        // The error column is always placed last, because the LinkedHashMap keeps insertion order.
        exportMap.put("校验错误信息", "校验错误信息");
        //根据文件名生成结果文件名称
        fileName = OmsUtil.parseFileJsonName(fileJson, false);
        fileName += "_" + outFile;
        //保存导入记录
        OmsImportRecords omsImportRecords = new OmsImportRecords();
        omsImportRecords.setType(typeName);
        omsImportRecords.setImportFile(fileId);
        omsImportRecords.setOutFile(outFile);
        if (BeanUtils.isNotEmpty(nodeList)) {
            omsImportRecords.setDataJson(JsonUtil.toJson(nodeList));
        }
        // The import record is saved before the workbook is built, so it exists even if writing
        // fails afterwards.
        omsImportRecordsManager.save(omsImportRecords);
        SXSSFWorkbook excel2007File = null;
        HSSFWorkbook excel2003File = null;
        // "xlsx" uses a streaming workbook; any other extension is written as a legacy binary
        // workbook.
        if ("xlsx".equals(ext)) {
            excel2007File = OmsUtil.createSXSSFWorkbook("Sheet1", exportMap, list);
        } else {
            excel2003File = ExcelUtil.exportExcel("Sheet1", list.size(), exportMap, list);
        }
        // Write and upload failures are only printed. The method still returns its map, with bytes
        // left null if the write did not complete.
        try {
            ByteArrayOutputStream outputStream = null;
            try {
                //创建字节输出流对象，用来存放excel工作簿
                outputStream = new ByteArrayOutputStream();
                if ("xlsx".equals(ext)) {
                    excel2007File.write(outputStream);
                } else {
                    excel2003File.write(outputStream);
                }
                // 把生成的结果表格转换成字节数组
                bytes = outputStream.toByteArray();
                outputStream.flush();
                outputStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
                // 删除SXSSFWorkbook写出的临时文件
                if (excel2007File != null) {
                    // Streaming workbooks buffer rows in temporary files, and dispose removes them
                    // whether or not the write succeeded.
                    excel2007File.dispose();
                }
            }
            //结果放到文件服务器
            FileManager fileManager = AppUtil.getBean(FileManager.class);
            DefaultFile defaultFile = new DefaultFile();
            // The stored file takes the result id, so the outFile value handed back to callers
            // identifies it.
            defaultFile.setId(outFile);
            String filePath = AppFileUtil.getFilePath(ContextUtil.getCurrentUser().getAccount(), defaultFile.getId() + "." + ext);
            defaultFile.setFilePath(filePath);
            defaultFile.setExtensionName(ext);
            defaultFile.setFileName(fileName);
            fileManager.uploadFile(defaultFile, new ByteArrayInputStream(bytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("bytes", bytes);
        map.put("fileName", fileName);
        map.put("ext", ext);
        return map;
    }

    @Override
    public CommonResult saveRes(List<Map<String, Object>> list, String type, String fileId, String outFile, String templateId) throws Exception {
        String fileName = "";
        //标准模板id
        String busTemplateId = templateId;
        OmsImportCustomTemplate omsImportCustomTemplate = null;
        String form = "excel";
        OmsImportBusTemplate omsImportBusTemplate = null;
        if (!"standard".equals(type)) {
            omsImportCustomTemplate = this.get(templateId);
            Assert.notNull(omsImportCustomTemplate, "自定义模板不存在");
            busTemplateId = omsImportCustomTemplate.getBusTemplateId();
            form = omsImportCustomTemplate.getForm();
        }
        //校验并执行导入数据
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setBearerAuth(jwtTokenHandler.generateToken());
        RestTemplate restTemplate = new RestTemplate();
        List<ObjectNode> allNodeList = new ArrayList<>();
        // PDF rows are saved one by one as BO data. A result workbook is produced only when the
        // caller did not pass an existing outFile.
        if ("pdf".equals(form)) {
            CommonResult result = saveBoRes(omsImportCustomTemplate, list, restTemplate, headers, allNodeList);
            // 结果文件处理
            if (StringUtil.isEmpty(outFile)) {
                outFile = UniqueIdUtil.getSuid();
                createExcelFile(list, type, fileId, outFile, templateId, allNodeList);
            }
            return result;
        } else {
            omsImportBusTemplate = omsImportBusTemplateManager.get(busTemplateId);
            Assert.notNull(omsImportBusTemplate, "标准模板不存在");
            List<OmsBusTemplateField> busTemplateFields = omsBusTemplateFieldManager.getByTemplateId(busTemplateId);
            // One request node per row, in list order, so node positions match row numbers.
            List<ObjectNode> arrayNode = transInterfaceParams(list, busTemplateFields);
            //当前登陆者
            String currentUserId = AuthenticationUtil.getCurrentUserId();
            //获取当前时间
            String currentTime = DateFormatUtil.formaDateTime(LocalDateTime.now());
            String createType = Objects.equals(type, "2") ? "0" : "1";
            List<List<ObjectNode>> batches = Lists.partition(arrayNode, 1000);
            //二次校验
            String checkInterfaceAlias = omsImportBusTemplate.getCheckInterfaceAlias();
            Map<String, Object> res = new HashMap<>();
            Map<Integer, String> result = new HashMap<>();
            String ss = "";
            if (ss.length() >= 10 && StringUtil.isNotEmpty(checkInterfaceAlias)) {
                result = checkImportData(checkInterfaceAlias, batches);
            }
            res.put("outFile", outFile);
            res.put("result", result);
            // Each error is rendered as "第N行，message；" and the method returns failure without
            // calling the import interface. For example, {3:"数量为空"} gives "导入失败：第3行，数量为空；".
            if (result.size() > 0) {
                StringBuffer sb = new StringBuffer();
                result.forEach((lineNum, error) -> {
                    sb.append("第");
                    sb.append(lineNum);
                    sb.append("行，");
                    sb.append(error);
                    sb.append("；");
                });
                return new CommonResult(false, "导入失败：" + sb.toString(), res);
            }
            String importInterfaceAlias = omsImportBusTemplate.getImportInterfaceAlias();
            String importInterfaceUrl = getInterfaceUrl(importInterfaceAlias);
            log.error("导入接口地址：" + importInterfaceUrl);
            Assert.notNull(importInterfaceUrl, "导入接口地址不能为空");
            List<ObjectNode> resultList = new ArrayList<>();
            //导入结果具体描述码：0-全部失败，1-全部成功，2-部分成功
            int status = -1;
            String msg = "导入失败";
            ObjectNode resultBody = null;
            try {
                // Every batch is posted with the same token. allNodeList collects the sent rows so
                // that the result record can store them.
                for (int i = 0; i < batches.size(); i++) {
                    List<ObjectNode> nodeList = batches.get(i);
                    log.error("导入参数：" + nodeList);
                    allNodeList.addAll(nodeList);
                    HttpEntity<List<ObjectNode>> requestEntity = new HttpEntity<>(nodeList, headers);
                    ResponseEntity<JsonNode> response = restTemplate.exchange(
                            importInterfaceUrl, HttpMethod.POST, requestEntity, JsonNode.class);
                    ObjectNode body = (ObjectNode) response.getBody();
                    resultList.add(body);
                    log.error("导入结果：" + response.getBody());
                }
                if (BeanUtils.isNotEmpty(resultList)) {
                    for (ObjectNode body : resultList) {
                        // The first response body is the one returned to the caller, whatever the
                        // later batches say.
                        if (resultBody == null) {
                            resultBody = body;
                        }
                        // Once results are mixed the outcome cannot change, so the loop stops.
                        // Example: success then failure goes -1→1→2; failure then failure goes
                        // -1→0→0.
                        if (status == 2) {
                            break;
                        }
                        int code = JsonUtil.getInt(body, "code");
                        // A batch counts as successful only if code is 200 and success is true,
                        // and msg takes the message from the last successful batch. Any other body
                        // counts as a failure.
                        if (code == 200) {
                            boolean success = JsonUtil.getBoolean(body, "success");
                            if (success) {
                                status = status == 0 ? 2 : 1;
                                msg = JsonUtil.getString(body, "msg");
                            } else {
                                status = status == 1 ? 2 : 0;
                            }
                        } else {
                            status = status == 1 ? 2 : 0;
                        }
                    }
                }
                if (status == 2) {
                    msg = "部分导入成功";
                }
            } catch (Exception e) {
                // Any exception marks the import as failed, even if earlier batches were already
                // accepted.
                status = 0;
                log.error("导入异常：" + e.getMessage());
            } finally {
                // 结果文件处理
                if (StringUtil.isEmpty(outFile)) {
                    outFile = UniqueIdUtil.getSuid();
                    createExcelFile(list, type, fileId, outFile, templateId, allNodeList);
                }
            }

            //返回导入是否成功和导入结果描述
            return new CommonResult(status > 0, msg, resultBody);
        }


    }

    /**
     * Checks nodes the caller has already built, using the check interface of the standard
     * template, reached either directly or through the custom template. Errors are written into
     * the nodes under "校验错误信息", and the result is always reported as successful.
     */
    @Override
    public CommonResult<List<ObjectNode>> dataVerify(List<ObjectNode> list, String type, String templateId) throws Exception {
        OmsImportBusTemplate omsImportBusTemplate = null;
        OmsImportCustomTemplate omsImportCustomTemplate = null;
        if ("standard".equals(type)) {
            omsImportBusTemplate = omsImportBusTemplateManager.get(templateId);
            Assert.notNull(omsImportBusTemplate, "标准模板不存在");
        } else {
            omsImportCustomTemplate = this.get(templateId);
            Assert.notNull(omsImportCustomTemplate, "自定义模板不存在");
            omsImportBusTemplate = omsImportBusTemplateManager.get(omsImportCustomTemplate.getBusTemplateId());
            Assert.notNull(omsImportBusTemplate, "标准模板不存在");
        }
        //以1000为一组，进行校验 调用接口模板内置的校验接口，校验数据，校验结果返回前端
        List<List<ObjectNode>> batches = Lists.partition(list, 1000);
        Map<Integer, String> result = checkImportData(omsImportBusTemplate.getCheckInterfaceAlias(), batches);
        if (BeanUtils.isNotEmpty(result) && result.size() > 0) {
            // Row keys are 1-based positions across the whole list, so key i updates list.get(i -
            // 1).
            for (int i = 1; i <= list.size(); i++) {
                if (result.containsKey(i)) {
                    list.get(i - 1).put("校验错误信息", result.get(i));
                }
            }
        }
        return new CommonResult(true, "校验成功", list);
    }

    @Override
    public CommonResult<Map<String, Object>> recognitionPdfToBo(MultipartFile multipartFile, String templateId) throws IOException {
        // Only templates with the "pdf" form are accepted. The transformation entries are filtered
        // exactly as in importData, so preview and import translate the same way.
        Assert.notNull(multipartFile, "附件不能为空");
        OmsImportCustomTemplate omsImportCustomTemplate = this.get(templateId);
        Assert.notNull(omsImportCustomTemplate, "自定义模板不存在");
        if (!"pdf".equals(omsImportCustomTemplate.getForm())) {
            return CommonResult.error().message("模板不是pdf模板");
        }
        List<OmsCustomTransField> customTransFields = omsCustomTransFieldManager.getByTemplateId(omsImportCustomTemplate.getBusTemplateId(), omsImportCustomTemplate.getId());
        Assert.notNull(customTransFields, "自定义模板导入列字段不存在");
        Map<String, Object> transMap = new HashMap<>();
        for (OmsCustomTransField customTransField : customTransFields) {
            if (StringUtil.isNotEmpty(customTransField.getCustomTemplateId())
                    || StringUtil.isNotEmpty(customTransField.getDefaultValue())) {
                transMap.put(customTransField.getBusFieldName(), customTransField);
            }
        }
        Map<String, Object> pdfData = getPdfData(omsImportCustomTemplate, multipartFile, transMap);
        // Converts the display labels produced by the parse into BO attribute names that can be
        // posted as BO data.
        Map<String, Object> transData = transToBoData(omsImportCustomTemplate, pdfData);
        return new CommonResult(true, "识别成功", transData);
    }

    private Map<String, Object> transToBoData(OmsImportCustomTemplate template, Map<String, Object> originalData) {
        // Main attributes map description to name. Each child entity adds a description→name map
        // for its attributes and its own description→entity name; children without attributes are
        // ignored.
        BoDef boDefDetail = eipApiService.getBoDefDetail(template.getBusTemplateId());
        Assert.notNull(boDefDetail, "BO定义不存在");
        List<BoAttribute> boAttrList = boDefDetail.getBoEnt().getBoAttrList();
        Map<String, String> transParamMap = new HashMap<>();
        boAttrList.forEach(boAttr -> {
            transParamMap.put(boAttr.getDesc(), boAttr.getName());
        });
        Map<String, String> subEntsParamMap = new HashMap<>();
        Map<String, Map<String, String>> subTransParamMap = new HashMap<>();
        List<BoEnt> childEntList = boDefDetail.getBoEnt().getChildEntList();
        if (BeanUtils.isNotEmpty(childEntList)) {
            for (BoEnt child : childEntList) {
                List<BoAttribute> childBoAttrList = child.getBoAttrList();
                if (BeanUtils.isNotEmpty(childBoAttrList)) {
                    Map<String, String> childTransParamMap = new HashMap<>();
                    childBoAttrList.forEach(childBoAttr -> {
                        childTransParamMap.put(childBoAttr.getDesc(), childBoAttr.getName());
                    });
                    subTransParamMap.put(child.getDesc(), childTransParamMap);
                    subEntsParamMap.put(child.getDesc(), child.getName());
                }
            }
        }
        Map<String, Object> transData = new HashMap<>();
        // Example: {"客户":"X","明细":[{"品名":"A"}]} with attributes 客户→customer, child 明细→item and
        // 品名→goods becomes {"customer":"X","sub_item":[{"goods":"A"}]}.
        originalData.forEach((key, value) -> {
            Map<String, String> transLableMap = subTransParamMap.get(key);
            if (BeanUtils.isNotEmpty(value) && BeanUtils.isNotEmpty(transLableMap) && value instanceof ArrayList) {
                ArrayNode arrayNode = null;
                try {
                    arrayNode = (ArrayNode) JsonUtil.toJsonNode(value);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                if (arrayNode != null && arrayNode.size() > 0) {
                    List<Map<String, Object>> subRowList = new ArrayList<>();
                    for (JsonNode jsonNode : arrayNode) {
                        Map<String, Object> subRow = new HashMap<>();
                        // Every child attribute is written for each element, with "" for labels
                        // the element lacks.
                        transLableMap.forEach((k, v) -> {
                            String val = JsonUtil.getString(jsonNode, k, "");
                            subRow.put(v, val);
                        });
                        subRowList.add(subRow);
                    }
                    String paramKey = subEntsParamMap.get(key);
                    transData.put("sub_" + paramKey, subRowList);
                }
            } else {
                String paramKey = transParamMap.get(key);
                // Keys that match no BO attribute description, and empty values, are dropped.
                if (StringUtil.isNotEmpty(paramKey) && BeanUtils.isNotEmpty(value)) {
                    transData.put(paramKey, value);
                }
            }
        });
        return transData;
    }

    private CommonResult saveBoRes(OmsImportCustomTemplate omsImportCustomTemplate, List<Map<String, Object>> dataList, RestTemplate restTemplate, HttpHeaders headers, List<ObjectNode> allNodeList) {
        //获取BO定义
        BoDef boDefDetail = eipApiService.getBoDefDetail(omsImportCustomTemplate.getBusTemplateId());

        List<ObjectNode> arrayNode = new ArrayList<>();
        for (Map<String, Object> data : dataList) {
            // Each row is translated separately; transToBoData fetches the BO definition again for
            // every row.
            Map<String, Object> boDataMap = transToBoData(omsImportCustomTemplate, data);
            try {
                arrayNode.add((ObjectNode) JsonUtil.toJsonNode(boDataMap));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        if (BeanUtils.isNotEmpty(arrayNode)) {
            //保存bo定义数据请求地址
            String alias = boDefDetail.getAlias();
            String insertUrl = String.format("%s/bo/def/v1/saveBo/%s", baseUrl, alias);
            String generateToken = jwtTokenHandler.generateToken();
            headers.add("Authorization", "Bearer " + generateToken);
            boolean isSuccess = true;
            String msg = "导入成功";
            // Each row is posted on its own, and every row is attempted even after a failure. Any
            // response whose state is false makes the overall result a failure carrying the last
            // failing message.
            for (int i = 0; i < arrayNode.size(); i++) {
                ObjectNode node = arrayNode.get(i);
                // Rows are recorded before posting, so the import record lists them whatever the
                // save outcome.
                allNodeList.add(node);
                HttpEntity<ObjectNode> requestEntity = new HttpEntity<>(node, headers);
                ResponseEntity<JsonNode> response = restTemplate.exchange(insertUrl, HttpMethod.POST, requestEntity, JsonNode.class);
                ObjectNode body = (ObjectNode) response.getBody();
                // 任一条保存失败即整体失败
                if (!JsonUtil.getBoolean(body, "state")) {
                    isSuccess = false;
                    msg = JsonUtil.getString(body, "message");
                }
            }
            return new CommonResult(isSuccess, msg);
        }
        // An empty row list returns this error without calling the endpoint.
        return CommonResult.error("BO定义不存在");
    }

    /**
     * 把excel数据行（Map）的数据改为请求接口 参数
     *
     * @param dataList
     * @return
     */
    private List<ObjectNode> transInterfaceParams(List<Map<String, Object>> dataList, List<OmsBusTemplateField> busTemplateFields) {
        List<ObjectNode> arrayNode = new ArrayList<>();
        Map<String, String> interfaceParamMap = new HashMap<>();
        busTemplateFields.forEach(templateField -> {
            interfaceParamMap.put(templateField.getTemplateField(), templateField.getInterfaceParamField());
        });
        // Builds one node per row. Each field is keyed by its interface parameter name when one is
        // set, otherwise by the template field name. Values are stringified and empty values are
        // omitted.
        dataList.stream().forEach(item -> {
            ObjectNode obj = JsonUtil.createObjectNode();
            busTemplateFields.forEach(templateField -> {
                String paramKey = StringUtil.isNotEmpty(templateField.getInterfaceParamField()) ? templateField.getInterfaceParamField() : templateField.getTemplateField();
                Object paramValue = item.get(templateField.getTemplateField());
                if (BeanUtils.isNotEmpty(paramValue)) {
                    obj.put(paramKey, paramValue.toString());
                }
            });
            arrayNode.add(obj);
        });
        return arrayNode;
    }

    private Map<Integer, String> checkImportData(String checkInterfaceAlias, List<List<ObjectNode>> batches) {
        //Excel第几行，校验错误信息
        Map<Integer, String> result = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setBearerAuth(jwtTokenHandler.generateToken());
        RestTemplate restTemplate = new RestTemplate();
        // The URL is resolved from the alias on every call; this requests a fresh token and
        // creates a new RestTemplate each time.
        String checkInterfaceUrl = getInterfaceUrl(checkInterfaceAlias);
        log.error("校验接口地址：" + checkInterfaceUrl);
        Assert.notNull(checkInterfaceUrl, "校验接口地址不能为空");
        // Matches messages such as "第3行：数量为空；第7行，单价错误". This yields row 3 → "数量为空" and row 7 →
        // "单价错误", because the last group holds the text up to the next "；" or the end.
        Pattern pattern = Pattern.compile("第(\\d+)行(：|，)(.*?)(?=；|$)");
        List<ObjectNode> allNodeList = new ArrayList<>();
        for (int i = 0; i < batches.size(); i++) {
            List<ObjectNode> nodeList = batches.get(i);
            //保存结果日志
            allNodeList.addAll(nodeList);
            log.error("校验参数：" + nodeList);
            try {
                HttpEntity<List<ObjectNode>> requestEntity = new HttpEntity<>(nodeList, headers);
                ResponseEntity<JsonNode> response = restTemplate.exchange(
                        checkInterfaceUrl, HttpMethod.POST, requestEntity, JsonNode.class);
                JsonNode body = response.getBody();

                // 校验未通过时，从msg中解析出行号和错误信息，行号按分组偏移
                if (response.getStatusCode() != HttpStatus.OK || !body.hasNonNull("success") || !body.get("success").asBoolean()) {
                    Matcher matcher = pattern.matcher(body.get("msg").asText());
                    boolean rowFound = false;
                    while (matcher.find()) {
                        rowFound = true;
                        // Row numbers in a batch message are relative to that batch. Row 3 of the
                        // second batch (i = 1) is stored as 1003.
                        Integer lineNum = Integer.parseInt(matcher.group(1)) + i * 1000;
                        String error = matcher.group(matcher.groupCount()).trim();
                        result.put(lineNum, error);
                    }
                    // 未指明行号的校验失败，该分组每一行都记为此错误
                    for (int j = 1; !rowFound && j <= nodeList.size(); j++) {
                        result.put(j + i * 1000, body.get("msg").asText());
                    }
                }

            } catch (Exception e) {
                log.error("校验接口调用异常：" + e.getMessage());
                // A call that throws marks every row of the batch with the exception message. For
                // server errors the response body is used instead, because it usually carries the
                // service's own error text.
                for (int j = 1; j <= nodeList.size(); j++) {
                    String msg = e.getMessage();
                    try {
                        if (e instanceof HttpServerErrorException) {
                            msg = ((HttpServerErrorException) e).getResponseBodyAsString();
                        }
                    } catch (Exception ex) {
                        log.error("报错信息解析异常：" + ex.getMessage());
                    }
                    result.put(j + i * 1000, msg);
                }
            }
        }
        //保存结果日志
        OmsImportRecords omsImportRecords = new OmsImportRecords();
        // The record's type is the check alias, and its data is every node sent across all
        // batches; it is saved once, after the last batch.
        omsImportRecords.setType(checkInterfaceAlias);
        if (BeanUtils.isNotEmpty(allNodeList)) {
            try {
                omsImportRecords.setDataJson(JsonUtil.toJson(allNodeList));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        omsImportRecordsManager.save(omsImportRecords);
        return result;
    }

    /**
     * Resolves the alias to the interface's RESTful path, prefixed with its business system's
     * rootAddress when that system is found. An unknown alias yields "", and without a business
     * system the bare path is returned.
     */
    private String getInterfaceUrl(String alias) {
        String url = "";
        PortalInterfaceManager byAlias = portalInterfaceManagerManager.getDetailByAlias(alias);
        if (BeanUtils.isNotEmpty(byAlias)) {
            url = byAlias.getRestfulDetail().getUrl();
            ObjectNode bizSystem = portalFeignService.getBizSystem(byAlias.getRefId());
            if (BeanUtils.isNotEmpty(bizSystem)) {
                String rootAddress = JsonUtil.getString(bizSystem, "rootAddress");
                url = String.format("%s%s", rootAddress, url);
            }
        }
        return url;
    }

}
