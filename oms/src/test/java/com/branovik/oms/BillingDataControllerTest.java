/*
 * Drives the billing data endpoints over HTTP against the running application. Fixture helpers
 * build EasyExcel sheets and OmsBillingData objects, and importSheet posts a sheet as a multipart
 * upload to importDedicatedLine. The tests check the parsed rows, the stored upload, the result
 * workbook from downloadRes, and what saveRes writes to oms_billing_data and oms_import_records.
 * Each test prefixes its order and file ids with uid(), so LIKE-prefix counts see only its own
 * rows in the shared database. The last test points the manager's verify URL at a local HttpServer
 * and restores it afterwards.
 */
package com.branovik.oms;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.excel.EasyExcel;
import com.branovik.oms.manager.OmsBillingDataManager;
import com.branovik.oms.model.OmsBillingData;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.util.LinkedMultiValueMap;

/**
 * Billing data: the two sheet imports (TMS route and driver lookups), the result file, and saving with the TMS verify
 * and sale (the TMS stand-in of this program; its tables are stubs' tms/ZD_ROUTE.json and tms/ZD_DRIVER.json).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ActiveProfiles("test")
class BillingDataControllerTest {

    private static final String API = "/omsBillingData/v1/";

    @Autowired
    TestRestTemplate rest;

    @Autowired
    JdbcTemplate jdbc;

    @Autowired
    OmsBillingDataManager manager;

    /**
     * Eight characters of a random UUID, enough to keep each test's ids apart from rows left by
     * other runs.
     */
    private static String uid() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    /** a sheet with a header row and the given rows, cells by column index */
    private static byte[] sheet(int columns, Object[]... rows) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each header column is its own one-element list, so sheet(3, ...) writes the header row
        // c0, c1, c2 above the data rows.
        List<List<String>> head = IntStream.range(0, columns).mapToObj(i -> List.of("c" + i)).collect(Collectors.toList());
        EasyExcel.write(out).head(head).sheet().doWrite(Stream.of(rows).map(Arrays::asList).collect(Collectors.toList()));
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> importSheet(byte[] sheet, String type) {
        LinkedMultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        // ByteArrayResource reports no filename by default, and Spring's form writer then sends
        // the part without one, so the override makes it a file upload named bills.xlsx.
        parts.add("files", new ByteArrayResource(sheet) {
            @Override
            public String getFilename() {
                return "bills.xlsx";
            }
        });
        parts.add("type", type);
        Map<String, Object> answer = rest.postForObject(API + "importDedicatedLine", parts, Map.class);
        assertThat(answer.get("state")).isEqualTo(true);
        return (Map<String, Object>) answer.get("value");
    }

    /**
     * Thirteen cells by position: the test reads cell 2 back as orderId, 3 as receivingPlace, 5 as
     * boxCount, 6 as lowerVolume, 10 as carrier and 12 as planReceivingTime, while cell 9 carries
     * the line number.
     */
    private static Object[] dedicatedRow(String orderId, String lineNumber) {
        return new Object[] {"552", "2025-05-19", orderId, "MDD0001", "店", "3", "1.5", "省", "市", lineNumber, "甲物流", "线",
            "2025-05-20 10:00:00"};
    }

    private static Object[] mainlineRow(String cq, String aa, String lineNumber, String driverPhone) {
        // Twenty-one cells, with unset ones null; the callers' cq and aa values go into cells 15
        // and 16, each giving its own bill, with cells 10 and 11 as their upperVolume.
        Object[] row = new Object[21];
        row[1] = "2025-05-19";
        row[4] = "苏A12345";
        row[7] = lineNumber;
        row[10] = "1.1";
        row[11] = "2.2";
        row[13] = "张三";
        row[14] = driverPhone;
        row[15] = cq;
        row[16] = aa;
        row[19] = "社会现金结算车辆";
        row[20] = new Date();
        return row;
    }

    /**
     * Every fixture bill has orderNumber "1" and line XL001; only orderId and receivingPlace vary,
     * and a null receivingPlace is what makes the verify refuse a row in the retry test.
     */
    private static OmsBillingData bill(String orderId, String receivingPlace) {
        OmsBillingData bill = new OmsBillingData();
        bill.setOrderNumber("1");
        bill.setOrderId(orderId);
        bill.setProject("552");
        bill.setCustomerEntrustTime(LocalDate.of(2025, 5, 19));
        bill.setPlanDeliveryTime(LocalDate.of(2025, 5, 19));
        bill.setPlanReceivingTime(LocalDateTime.of(2025, 5, 20, 10, 0));
        bill.setLineNumber("XL001");
        bill.setReceivingPlace(receivingPlace);
        return bill;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> saveRes(List<OmsBillingData> bills, String fileId, String outFile) {
        // type is 2 in every call; outFile is added only when given, which is how the retry test
        // passes the failed call's result file.
        String url = API + "saveRes?type=2&fileId=" + fileId + (outFile == null ? "" : "&outFile=" + outFile);
        return rest.postForObject(url, bills, Map.class);
    }

    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    @Test
    @SuppressWarnings("unchecked")
    void importsDedicatedLineSheetWithSaleNumbersByPositionAndModeByLineNumber() throws Exception {
        String id = uid();
        // Line numbers 零担, null and XL001 give the modes 零担, 零担 and 售后专线, so an empty line number
        // counts as 零担; orderNumber is the 1-based row position.
        Map<String, Object> value = importSheet(sheet(13, dedicatedRow(id + "a", "零担"), dedicatedRow(id + "b", null),
            dedicatedRow(id + "c", "XL001")), "1");

        List<Map<String, Object>> list = (List<Map<String, Object>>) value.get("list");
        assertThat(list).extracting("orderNumber").containsExactly("1", "2", "3");
        assertThat(list).extracting("orderId").containsExactly(id + "a", id + "b", id + "c");
        assertThat(list).extracting("transportationMode").containsExactly("零担", "零担", "售后专线");
        assertThat(list.get(0)).containsEntry("receivingPlace", "MDD0001").containsEntry("boxCount", "3")
            .containsEntry("lowerVolume", "1.5").containsEntry("carrier", "甲物流")
            .containsEntry("planReceivingTime", "2025-05-20T10:00:00");
        String stored = value.get("fileId") + ".xlsx";
        // Files.walk searches every subdirectory, so the check holds wherever under the store the
        // upload <fileId>.xlsx is put.
        try (Stream<java.nio.file.Path> files = Files.walk(Paths.get("target/test-files"))) {
            assertThat(files.anyMatch(f -> f.getFileName().toString().equals(stored))).isTrue();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void importsMainlineSheetWithRouteAndDriverLookups() {
        String id = uid();
        // Two sheet rows give three bills. The first row's cq cell "<id>c/x" yields order <id>c,
        // with the whole cell as remarks, project 552 and upperVolume 1.1, and its aa cell yields
        // order <id>a with project 206 and upperVolume 2.2. The second row has no aa, so it yields
        // only <id>d.
        Map<String, Object> value = importSheet(sheet(21, mainlineRow(id + "c/x", id + "a", "XL002", "13800000002"),
            mainlineRow(id + "d", null, "NO-ROUTE", "13900000000")), "2");

        List<Map<String, Object>> list = (List<Map<String, Object>>) value.get("list");
        assertThat(list).extracting("orderNumber").containsExactly("1", "2", "3");
        assertThat(list).extracting("orderId").containsExactly(id + "c", id + "a", id + "d");
        assertThat(list).extracting("project").containsExactly("552", "206", "552");
        assertThat(list).extracting("upperVolume").containsExactly("1.1", "2.2", "1.1");
        // Route XL002 and driver phone 13800000002 resolve through the TMS stub tables to MDD0002,
        // CYS002 and vehicle pricing.
        assertThat(list.get(0)).containsEntry("remarks", id + "c/x").containsEntry("receivingPlace", "MDD0002")
            .containsEntry("carrierCode", "CYS002").containsEntry("pricingMethod", "vehicle");
        // An unmatched route and phone leave receivingPlace and carrierCode null instead of
        // failing the import.
        assertThat(list.get(2).get("receivingPlace")).isNull();
        assertThat(list.get(2).get("carrierCode")).isNull();
        assertThat(value.get("fileId")).isNotNull();
    }

    @Test
    @SuppressWarnings("unchecked")
    void importsMainlineSheetWithPlanReceivingDateAsText() {
        Object[] row = mainlineRow(uid(), null, "XL002", "13800000002");
        // A plain text date is accepted as well and becomes midnight of that day.
        row[20] = "2025-05-20";
        List<Map<String, Object>> list = (List<Map<String, Object>>) importSheet(sheet(21, row), "2").get("list");
        assertThat(list.get(0)).containsEntry("planReceivingTime", "2025-05-20T00:00:00");
    }

    @Test
    void downloadsResultFileOfEitherTypeAndRecordsIt() {
        // Both billing types go through the same endpoint; a fresh fileId each round keeps the
        // record count at exactly one.
        for (String type : List.of("1", "2")) {
            String fileId = uid();
            ResponseEntity<byte[]> answer = rest.postForEntity(API + "downloadRes?type=" + type + "&fileId=" + fileId,
                List.of(bill(fileId + "x", "MDD0001")), byte[].class);
            assertThat(answer.getStatusCode()).isEqualTo(HttpStatus.OK);
            assertThat(answer.getHeaders().getFirst("Content-Disposition")).startsWith("attachment;filename=");

            // doReadSync takes the first row as the header by default, so a size of one means one
            // data row for the one bill sent.
            List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(answer.getBody())).sheet().doReadSync();
            assertThat(rows).hasSize(1);
            assertThat(rows.get(0).values()).contains(fileId + "x", "MDD0001", "XL001");
            assertThat(count("SELECT COUNT(*) FROM oms_import_records WHERE import_file_ = ? AND type_ = ?", fileId, type))
                .isEqualTo(1);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void savesVerifiedRowsRecordsResultFileAndPushesThemToTmsSale() throws Exception {
        String fileId = uid();
        // The second bill has its dates cleared, which checks that a bill without dates still
        // verifies, saves and reaches the sale.
        OmsBillingData undated = bill(fileId + "b", "MDD0002");
        undated.setCustomerEntrustTime(null);
        undated.setPlanDeliveryTime(null);
        undated.setPlanReceivingTime(null);
        Map<String, Object> answer = saveRes(List.of(bill(fileId + "a", "MDD0001"), undated), fileId, null);

        assertThat(answer.get("state")).isEqualTo(true);
        assertThat(count("SELECT COUNT(*) FROM oms_billing_data WHERE order_id_ LIKE ? AND data_type_ = '2'", fileId + "%"))
            .isEqualTo(2);
        assertThat(count("SELECT COUNT(*) FROM oms_import_records WHERE import_file_ = ?", fileId)).isEqualTo(1);
        List<String> sold = new ArrayList<>();
        // Polls /tms/sale up to 50 times, 100 ms apart (about five seconds), and stops once both
        // ids with this fileId prefix appear; containsExactly then also requires a before b.
        for (int i = 0; i < 50 && sold.size() < 2; i++) {
            Thread.sleep(100);
            sold = ((List<Map<String, Object>>) rest.getForObject("/tms/sale", List.class)).stream()
                .map(r -> String.valueOf(r.get("businessYwId"))).filter(s -> s.startsWith(fileId)).collect(Collectors.toList());
        }
        assertThat(sold).containsExactly(fileId + "a", fileId + "b");
    }

    @Test
    @SuppressWarnings("unchecked")
    void verifyFailureSavesNothingAndTheRetryWithOutFileRecordsNoSecondResult() {
        String fileId = uid();
        // The second bill lacks receivingPlace. The result map is keyed by 1-based row position,
        // so only key "2" appears, and the valid first bill is not saved either.
        Map<String, Object> failed = saveRes(List.of(bill(fileId + "a", "MDD0001"), bill(fileId + "b", null)), fileId, null);

        assertThat(failed.get("state")).isEqualTo(false);
        Map<String, Object> value = (Map<String, Object>) failed.get("value");
        assertThat((Map<String, Object>) value.get("result")).containsOnlyKeys("2");
        assertThat(count("SELECT COUNT(*) FROM oms_billing_data WHERE order_id_ LIKE ?", fileId + "%")).isZero();

        // The retry sends the outFile from the failed answer; afterwards exactly one import record
        // carries that fileId and outFile.
        Map<String, Object> retried = saveRes(List.of(bill(fileId + "a", "MDD0001"), bill(fileId + "b", "MDD0002")), fileId,
            (String) value.get("outFile"));
        assertThat(retried.get("state")).isEqualTo(true);
        assertThat(count("SELECT COUNT(*) FROM oms_billing_data WHERE order_id_ LIKE ?", fileId + "%")).isEqualTo(2);
        assertThat(count("SELECT COUNT(*) FROM oms_import_records WHERE import_file_ = ? AND out_file_ = ?", fileId,
            value.get("outFile"))).isEqualTo(1);
    }

    @Test
    @SuppressWarnings("unchecked")
    void aVerifyRejectionNamingNoRowMarksEveryRowAndSavesNothing() throws Exception {
        // Port 0 lets the system pick a free port; the handler answers every /verify call with
        // success false and a message that names no row.
        HttpServer tms = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        tms.createContext("/verify", exchange -> {
            byte[] body = "{\"success\":false,\"msg\":\"TMS系统繁忙\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        tms.start();
        // Spring proxies may wrap the manager, so the field is read and set on the unwrapped
        // target. The old URL is kept and put back in finally because later tests share the cached
        // application context.
        Object target = AopTestUtils.getUltimateTargetObject(manager);
        Object verify = ReflectionTestUtils.getField(target, "verify");
        ReflectionTestUtils.setField(target, "verify", "http://localhost:" + tms.getAddress().getPort() + "/verify");
        try {
            String fileId = uid();
            Map<String, Object> answer = saveRes(List.of(bill(fileId + "a", "MDD0001"), bill(fileId + "b", "MDD0002")), fileId, null);

            assertThat(answer.get("state")).isEqualTo(false);
            Map<String, Object> value = (Map<String, Object>) answer.get("value");
            // With no row named, every row gets the TMS message: keys 1 and 2 both map to TMS系统繁忙.
            assertThat((Map<String, Object>) value.get("result")).containsOnly(Map.entry("1", "TMS系统繁忙"), Map.entry("2", "TMS系统繁忙"));
            assertThat(count("SELECT COUNT(*) FROM oms_billing_data WHERE order_id_ LIKE ?", fileId + "%")).isZero();
        } finally {
            ReflectionTestUtils.setField(target, "verify", verify);
            tms.stop(0);
        }
    }
}
