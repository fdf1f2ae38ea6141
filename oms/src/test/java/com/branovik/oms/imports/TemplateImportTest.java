/*
 * Exercises order import through the custom template endpoints over HTTP. standard() saves a
 * standard template whose file holds four order columns and binds each generated field to an order
 * property; importOrder uploads a workbook and returns the parsed rows. The tests cover the
 * per-row check, a custom template's field rules and Groovy pre-script, dataVerify, the result
 * workbook from downloadRes, saveRes with its import records, and the import record queries.
 * Template keys, order numbers and file ids all carry uid(), so assertions see only this run's
 * rows.
 */
package com.branovik.oms.imports;

import static com.branovik.oms.TemplateFiles.STORE;
import static com.branovik.oms.TemplateFiles.templateFile;
import static com.branovik.oms.TemplateFiles.uid;
import static com.branovik.oms.TemplateFiles.workbook;
import static org.assertj.core.api.Assertions.assertThat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Importing orders through standard and custom Excel templates, and the import records.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ActiveProfiles("test")
class TemplateImportTest {

    static final String API = "/omsImportCustomTemplate/v1/";
    /**
     * Name of the extra column that holds a row's check error; it is also the last header the
     * import reports and the fifth column of the result workbook.
     */
    static final String ERROR = "校验错误信息";

    @Autowired
    TestRestTemplate rest;
    @Autowired
    JdbcTemplate jdbc;

    Map post(String url, Object body) {
        return rest.postForObject(url, body, Map.class);
    }

    String idByKey(String table, String key) {
        // queryForObject fails unless exactly one row matches, so each key must be unique, which
        // the uid suffix provides.
        return jdbc.queryForObject("SELECT ID_ FROM " + table + " WHERE KEY_ = ?", String.class, key);
    }

    /** A standard template over four order columns, each bound to its OmsOrderInfoVo property. */
    String standard(String ext, boolean check) throws IOException {
        String key = "std" + uid();
        Map<String, Object> t = new HashMap<>();
        t.put("key", key);
        t.put("name", key);
        t.put("status", "1");
        // templateFile stores a one-row workbook with these headers; after the save, the
        // template's fields carry these four header names, which the loop below relies on.
        t.put("fileJson", templateFile(ext, "订单编号,客户编码,项目编号,备注"));
        // With check on, the template names the verify interface alias; with check off the alias
        // is null.
        t.put("checkInterfaceAlias", check ? "oms_order_import_verify" : null);
        t.put("importInterfaceAlias", "oms_order_import");
        assertThat(post("/omsImportBusTemplate/v1/save", t).get("state")).isEqualTo(true);
        String id = idByKey("OMS_IMPORT_BUS_TEMPLATE", key);
        Map<String, String> params = Map.of("订单编号", "orderNumber", "客户编码", "customerCode", "项目编号", "projectCode", "备注", "remark");
        // Each field gets INTERFACE_PARAM_FIELD_ set through updateData, for example field 订单编号
        // gets orderNumber; the id and property name go in as URI variables, so they are encoded.
        for (Map f : rest.getForObject("/omsBusTemplateField/v1/getByTemplate/" + id, Map[].class)) {
            rest.getForObject("/omsBusTemplateField/v1/updateData?ids={i}&field=INTERFACE_PARAM_FIELD_&value={v}", Map.class,
                    f.get("id"), params.get(f.get("templateField")));
        }
        return id;
    }

    Map importOrder(String type, String templateId, String fileName, byte[] bytes) {
        MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        // The filename override makes the part a file upload, since ByteArrayResource has no
        // filename of its own.
        parts.add("files", new ByteArrayResource(bytes) {
            @Override
            public String getFilename() {
                return fileName;
            }
        });
        parts.add("type", type);
        parts.add("templateId", templateId);
        Map answer = post(API + "importOrder", parts);
        // as() puts the server's message into the failure text, so a refused import shows why it
        // was refused.
        assertThat(answer.get("state")).as(String.valueOf(answer.get("message"))).isEqualTo(true);
        return (Map) answer.get("value");
    }

    /**
     * Rows are keyed by template column headers, not by properties; a HashMap is used because
     * callers pass null values, which Map.of rejects.
     */
    static Map<String, Object> order(String number, String customer, String project) {
        Map<String, Object> row = new HashMap<>();
        row.put("订单编号", number);
        row.put("客户编码", customer);
        row.put("项目编号", project);
        return row;
    }

    int records(String importFile) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM oms_import_records WHERE import_file_ = ?", Integer.class, importFile);
    }

    @Test
    void importOrderThroughStandardTemplateChecksEachRow() throws IOException {
        String templateId = standard("xlsx", true);
        String number = "A" + uid();
        // The second data row leaves 订单编号 empty. The returned rows keep header names as keys, only
        // that row gets the ERROR entry, and head lists the four fields followed by ERROR.
        Map value = importOrder("standard", templateId, "orders.xlsx",
                workbook("xlsx", "订单编号,客户编码,项目编号,备注", number + ",C1,P1,r1", ",C2,P2,r2"));

        List<Map> list = (List<Map>) value.get("list");
        assertThat(list).hasSize(2);
        assertThat(list.get(0)).containsEntry("订单编号", number).containsEntry("备注", "r1").doesNotContainKey(ERROR);
        assertThat(list.get(1)).containsEntry("客户编码", "C2").containsEntry(ERROR, "订单编号不能为空");
        assertThat((List<Map>) value.get("head")).extracting(h -> h.get("templateField"))
                .containsExactly("订单编号", "客户编码", "项目编号", "备注", ERROR);
        String fileId = (String) value.get("fileId");
        // The uploaded workbook is stored as <fileId>.xlsx somewhere under the store; walk
        // searches all subdirectories.
        try (Stream<Path> files = Files.walk(STORE)) {
            assertThat(files.anyMatch(p -> p.getFileName().toString().equals(fileId + ".xlsx"))).isTrue();
        }
    }

    @Test
    void importOrderThroughCustomTemplateAppliesMappingsAndPreScript() throws IOException {
        // The custom template maps onto a standard template that has no check alias.
        String busId = standard("xlsx", false);
        String key = "cus" + uid();
        Map<String, Object> t = new HashMap<>();
        t.put("key", key);
        t.put("name", key);
        t.put("form", "excel");
        t.put("busTemplateId", busId);
        t.put("fileJson", templateFile("xlsx", "单号,客户,项目,说明"));
        // The pre-script appends ! to each row's 备注 and returns the list; the expected d1-g! shows
        // that it runs after the groovyScript rule has added -g.
        t.put("preScript", "dataList.each { it['备注'] = it['备注'] + '!' }; return dataList");
        assertThat(post("/omsImportCustomTemplate/v1/save", t).get("state")).isEqualTo(true);
        String id = idByKey("OMS_IMPORT_CUSTOM_TEMPLATE", key);

        // Maps each custom column name to its field id, which is used to point each mapping at its
        // source column.
        Map<String, String> columns = new HashMap<>();
        for (Map f : rest.getForObject("/omsCustomTemplateField/v1/getByTemplate/" + id, Map[].class)) {
            columns.put((String) f.get("templateField"), (String) f.get("id"));
        }
        String serial = "ser" + uid();
        // One rule per business field, given as source column, transType and transRule; a fresh
        // serial key makes the counter in this test start at 000001.
        Map<String, String[]> rules = Map.of("订单编号", new String[]{"单号", "serialNumber", serial},
                "客户编码", new String[]{"客户", "keyValue", "{\"c1\":\"C1\",\"c2\":\"C2\"}"},
                "项目编号", new String[]{"项目", "defaultValue", "P0"},
                "备注", new String[]{"说明", "groovyScript", "data['说明'] + '-g'"});
        Map[] mappings = rest.getForObject("/omsCustomTransField/v1/getByTemplate/" + id, Map[].class);
        for (Map m : mappings) {
            // Every mapping's busFieldName must be one of the four rule keys; otherwise rule is
            // null and the loop throws.
            String[] rule = rules.get(m.get("busFieldName"));
            m.put("customFieldId", columns.get(rule[0]));
            m.put("customFieldName", rule[0]);
            m.put("transType", rule[1]);
            m.put("transRule", rule[2]);
        }
        assertThat(post("/omsCustomTransField/v1/saveBatch", mappings).get("state")).isEqualTo(true);

        // Traced: row 1 keeps X1, C1 and P1 and gives d1-g!. Row 2 has empty 单号 and 项目, so it gets
        // <day>000001, c2 maps to C2, 项目 falls back to P0, and d2 becomes d2-g!. Row 3 takes the
        // next serial, <day>000002.
        Map value = importOrder("custom", id, "custom.xlsx",
                workbook("xlsx", "单号,客户,项目,说明", "X1,c1,P1,d1", ",c2,,d2", ",c1,,d3"));
        List<Map> list = (List<Map>) value.get("list");
        // BASIC_ISO_DATE formats as yyyyMMdd, which is the serial's prefix before the six-digit
        // counter.
        String day = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        assertThat(list.get(0)).containsEntry("订单编号", "X1").containsEntry("客户编码", "C1")
                .containsEntry("项目编号", "P1").containsEntry("备注", "d1-g!");
        assertThat(list.get(1)).containsEntry("订单编号", day + "000001").containsEntry("客户编码", "C2")
                .containsEntry("项目编号", "P0").containsEntry("备注", "d2-g!");
        assertThat(list.get(2)).containsEntry("订单编号", day + "000002");
        assertThat(value.get("fileId")).isNotNull();
    }

    @Test
    void dataVerifyMarksRowsTheCheckInterfaceRefuses() throws IOException {
        String templateId = standard("xlsx", true);
        List<Map<String, Object>> rows = List.of(
                Map.of("orderNumber", "V" + uid(), "customerCode", "C1", "projectCode", "P1"),
                Map.of("customerCode", "C2", "projectCode", "P2"));
        // dataVerify takes rows keyed by property names, unlike the header keys importOrder uses,
        // and marks the row without orderNumber.
        Map answer = post(API + "dataVerify?type=standard&templateId=" + templateId, rows);
        List<Map> list = (List<Map>) answer.get("value");
        assertThat(list.get(0)).doesNotContainKey(ERROR);
        assertThat(list.get(1)).containsEntry(ERROR, "订单编号不能为空");
        // A row carrying only planShipTime "soon" must still come back with an ERROR entry.
        Map failed = post(API + "dataVerify?type=standard&templateId=" + templateId, List.of(Map.of("planShipTime", "soon")));
        assertThat(((List<Map>) failed.get("value")).get(0)).containsKey(ERROR);
    }

    @Test
    void downloadResSendsRecordedWorkbookOfTheTemplateKind() throws Exception {
        // Runs once for each template file kind; the result workbook must be an HSSF workbook
        // exactly when the template is xls.
        for (String ext : List.of("xlsx", "xls")) {
            String templateId = standard(ext, false);
            String fileId = uid();
            Map<String, Object> bad = order(null, "C2", "P2");
            bad.put(ERROR, "订单编号不能为空");
            ResponseEntity<byte[]> answer = rest.postForEntity(API + "downloadRes?type=standard&templateId={t}&fileId={f}",
                    List.of(order("D1", "C1", "P1"), bad), byte[].class, templateId, fileId);
            assertThat(answer.getHeaders().getFirst(HttpHeaders.CONTENT_DISPOSITION)).startsWith("attachment").endsWith("." + ext);
            try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(answer.getBody()))) {
                assertThat(wb instanceof HSSFWorkbook).isEqualTo("xls".equals(ext));
                Sheet sheet = wb.getSheetAt(0);
                // Column 4 holds ERROR in the header row and the message in the second data row;
                // the first data row keeps D1 in column 0.
                assertThat(sheet.getRow(0).getCell(4).getStringCellValue()).isEqualTo(ERROR);
                assertThat(sheet.getRow(1).getCell(0).getStringCellValue()).isEqualTo("D1");
                assertThat(sheet.getRow(2).getCell(4).getStringCellValue()).isEqualTo("订单编号不能为空");
            }
            assertThat(records(fileId)).isEqualTo(1);
            // The recorded out_file_ names the stored result workbook, which is saved with the
            // template's extension.
            String outFile = jdbc.queryForObject("SELECT out_file_ FROM oms_import_records WHERE import_file_ = ?", String.class, fileId);
            try (Stream<Path> files = Files.walk(STORE)) {
                assertThat(files.anyMatch(p -> p.getFileName().toString().equals(outFile + "." + ext))).isTrue();
            }
        }
    }

    @Test
    void saveResImportsOrdersAndRecordsResultOnce() throws IOException {
        String templateId = standard("xlsx", true);
        String number = "S" + uid();
        String fileId = uid();
        // Both valid rows import, giving 导入成功, and one record is kept for fileId.
        Map answer = post(API + "saveRes?type=standard&templateId=" + templateId + "&fileId=" + fileId,
                List.of(order(number + "a", "C1", "P1"), order(number + "b", "C2", "P2")));
        assertThat(answer).containsEntry("state", true).containsEntry("message", "导入成功");
        assertThat(jdbc.queryForList("SELECT CUSTOMER_CODE_ FROM OMS_ORDER_INFO WHERE ORDER_NUMBER_ LIKE ? ORDER BY ORDER_NUMBER_",
                String.class, number + "%")).containsExactly("C1", "C2");
        assertThat(records(fileId)).isEqualTo(1);

        String given = uid();
        // When outFile is passed, saveRes keeps no new record for the given fileId.
        post(API + "saveRes?type=standard&templateId=" + templateId + "&fileId=" + given + "&outFile=" + uid(),
                List.of(order(number + "c", "C3", "P3")));
        assertThat(records(given)).isZero();
    }

    @Test
    void saveResSendsGroupsOfThousandAndJoinsTheirAnswers() throws IOException {
        String templateId = standard("xlsx", false);
        String number = "G" + uid();
        List<Map<String, Object>> rows = new ArrayList<>();
        // 1000 valid rows plus one without an order number: the answer is 部分导入成功, and exactly the
        // 1000 valid orders are saved.
        for (int i = 0; i < 1000; i++) {
            rows.add(order(number + "-" + i, "C1", "P1"));
        }
        rows.add(order(null, "C1", "P1"));
        Map answer = post(API + "saveRes?type=standard&templateId=" + templateId + "&fileId=" + uid(), rows);
        assertThat(answer).containsEntry("state", true).containsEntry("message", "部分导入成功");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM OMS_ORDER_INFO WHERE ORDER_NUMBER_ LIKE ?", Integer.class, number + "%"))
                .isEqualTo(1000);

        // A lone invalid row gives state false and 导入失败, and msg names that row by its 1-based
        // position as 第1行.
        Map refused = post(API + "saveRes?type=standard&templateId=" + templateId + "&fileId=" + uid(), List.of(order(null, "C1", "P1")));
        assertThat(refused).containsEntry("state", false).containsEntry("message", "导入失败");
        assertThat((Map) refused.get("value")).containsEntry("msg", "第1行，订单编号不能为空；");
    }

    @Test
    void importRecordsListOnlyRecordsWithImportFile() throws IOException {
        String templateId = standard("xlsx", true);
        // This dataVerify call must leave no record behind; the query by type below expects zero.
        post(API + "dataVerify?type=standard&templateId=" + templateId, List.of(Map.of("customerCode", "C1")));
        String fileId = uid();
        rest.postForEntity(API + "downloadRes?type=standard&templateId={t}&fileId={f}", List.of(order("R1", "C1", "P1")),
                byte[].class, templateId, fileId);

        // The query body holds a querys list of property and value filters.
        Map checks = post("/omsImportRecords/v1/query", Map.of("querys", List.of(Map.of("property", "type", "value", "oms_order_import_verify"))));
        assertThat(checks.get("total")).isEqualTo(0);
        Map page = post("/omsImportRecords/v1/query", Map.of("querys", List.of(Map.of("property", "importFile", "value", fileId))));
        List<Map> rows = (List<Map>) page.get("rows");
        assertThat(rows).hasSize(1);

        // The detail fetched by id must agree with the listed row on importFile and outFile.
        Map detail = rest.getForObject("/omsImportRecords/v1/getDetail?id={id}", Map.class, rows.get(0).get("id"));
        assertThat((Map) detail.get("value")).containsEntry("importFile", fileId).containsEntry("outFile", rows.get(0).get("outFile"));
    }
}
