/*
 * Exercises the order endpoints under BASE against OMS_ORDER_INFO and its goods in
 * OMS_ORDER_GOODS, which are linked by ORDER_NUMBER_. Orders are created through saveOrder, which
 * posts through the API and then looks up the id by number and customer. column and goodsOf read
 * values back for the checks. The tests cover numbering, refusal of duplicates, merging goods on
 * update, detail and bulk reads, copy, field and status updates, removal, the two JSON import
 * paths and the Excel export and import round trip.
 */
package com.branovik.oms.order;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.ActiveProfiles;

/**
 * Orders, /omsOrderInfo/v1/: every job and the rules of saving, importing and removing orders.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ActiveProfiles("test")
class OrderInfoApiTest extends OrderApiSupport {

    static final String BASE = "/omsOrderInfo/v1/";

    /** Saves a new order under the customer's order number (customer C1, project P1 unless given) and answers its id. */
    String saveOrder(String number, Map<String, Object> fields) {
        // The defaults go in first and the caller's fields after, so fields may override the
        // customer or project; custOrderNumber is put last, so the number argument always wins.
        Map<String, Object> order = new HashMap<>(Map.of("customerCode", "C1", "projectCode", "P1"));
        order.putAll(fields);
        order.put("custOrderNumber", number);
        assertThat(post(BASE + "save", order)).containsEntry("message", "添加订单信息表成功");
        // The lookup relies on the stored ORDER_NUMBER_ equalling the posted custOrderNumber; it
        // gives null if no such row exists.
        return one("SELECT ID_ FROM OMS_ORDER_INFO WHERE ORDER_NUMBER_ = ? AND CUSTOMER_CODE_ = ?", number, order.get("customerCode"));
    }

    static Map<String, Object> goods(String code) {
        // A minimal goods line: a code and quantity 1.
        return Map.of("goodsCode", code, "quantity", 1);
    }

    String column(String column, String id) {
        // The column name is joined into the SQL text, so callers pass a fixed column name here
        // and never a value.
        return one("SELECT " + column + " FROM OMS_ORDER_INFO WHERE ID_ = ?", id);
    }

    int goodsOf(String number) {
        return count("SELECT COUNT(*) FROM OMS_ORDER_GOODS WHERE ORDER_NUMBER_ = ?", number);
    }

    @Test
    void saveNumbersANewOrderAndSavesItsGoods() {
        String number = uid();
        saveOrder(number, Map.of("omsOrderGoodsList", List.of(goods("G1"), goods("G2"))));
        assertThat(goodsOf(number)).isEqualTo(2);

        // without a customer order number the portal's serial of lbj_order_identity is taken
        String customer = uid();
        String goodsCode = uid();
        // A fresh customer code lets the query below find only this order, whose number the server
        // generated.
        assertThat(post(BASE + "save", Map.of("customerCode", customer, "omsOrderGoodsList", List.of(goods(goodsCode)))))
                .containsEntry("state", true);
        String serial = one("SELECT ORDER_NUMBER_ FROM OMS_ORDER_INFO WHERE CUSTOMER_CODE_ = ?", customer);
        assertThat(serial).isNotEmpty();
        // The goods line holds the same generated number, so the goods are linked to the order
        // only after it has been numbered.
        assertThat(one("SELECT ORDER_NUMBER_ FROM OMS_ORDER_GOODS WHERE GOODS_CODE_ = ?", goodsCode)).isEqualTo(serial);
    }

    @Test
    void saveRefusesADuplicateOrderNumberAndWritesNothing() {
        String number = uid();
        saveOrder(number, Map.of());
        // postForEntity is used instead of post because the refusal comes back as status 500, and
        // the test needs both the status and the body.
        ResponseEntity<Map> answer = rest.postForEntity(BASE + "save",
                Map.of("custOrderNumber", number, "customerCode", "C1", "omsOrderGoodsList", List.of(goods("G1"))), Map.class);
        assertThat(answer.getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
        assertThat((String) answer.getBody().get("message")).isEqualTo("系统编码【C1】且订单编号【" + number + "】已存在");
        // One order and zero goods: the refused save wrote neither a second order nor its G1 line.
        assertThat(count("SELECT COUNT(*) FROM OMS_ORDER_INFO WHERE ORDER_NUMBER_ = ?", number)).isEqualTo(1);
        assertThat(goodsOf(number)).isZero();
    }

    @Test
    void saveOfAStoredOrderInsertsUpdatesAndDeletesGoods() {
        String number = uid();
        String id = saveOrder(number, Map.of("omsOrderGoodsList", List.of(goods("KEEP"), goods("DROP"))));
        String keep = one("SELECT ID_ FROM OMS_ORDER_GOODS WHERE ORDER_NUMBER_ = ? AND GOODS_CODE_ = 'KEEP'", number);
        // The update list keeps KEEP by its id with a new code, adds NEW without an id, and leaves
        // DROP out.
        Map<String, Object> order = Map.of("id", id, "orderNumber", number, "customerCode", "C1",
                "omsOrderGoodsList", List.of(Map.of("id", keep, "goodsCode", "KEPT"), goods("NEW")));
        assertThat(post(BASE + "save", order)).containsEntry("message", "更新订单信息表成功");
        // Only KEPT and NEW remain: DROP was deleted because it was absent from the posted list.
        assertThat(jdbc.queryForList("SELECT GOODS_CODE_ FROM OMS_ORDER_GOODS WHERE ORDER_NUMBER_ = ? ORDER BY GOODS_CODE_",
                String.class, number)).containsExactly("KEPT", "NEW");
        // KEPT still has KEEP's id, so a line sent with an id is updated in place rather than
        // replaced.
        assertThat(one("SELECT ID_ FROM OMS_ORDER_GOODS WHERE GOODS_CODE_ = 'KEPT' AND ORDER_NUMBER_ = ?", number)).isEqualTo(keep);
    }

    @Test
    void getDetailAnswersTheOrderWithItsGoods() {
        String number = uid();
        String id = saveOrder(number, Map.of("omsOrderGoodsList", List.of(goods("G1"))));
        Map<String, Object> order = (Map<String, Object>) get(BASE + "getDetail?id=" + id).get("value");
        assertThat(order).containsEntry("orderNumber", number);
        // The goods come back nested under omsOrderGoodsList in the detail's value map.
        assertThat((List<Map<String, Object>>) order.get("omsOrderGoodsList")).extracting(g -> g.get("goodsCode")).containsExactly("G1");
    }

    @Test
    void getOrderByIdsAnswersThePostedOrders() {
        String first = uid();
        String second = uid();
        List<String> ids = List.of(saveOrder(first, Map.of()), saveOrder(second, Map.of()));
        // getOrderByIds takes a JSON array of ids as the body and answers a bare list rather than
        // a wrapped map.
        List<Map<String, Object>> orders = rest.postForObject(BASE + "getOrderByIds", ids, List.class);
        assertThat(orders).extracting(o -> o.get("orderNumber")).containsExactlyInAnyOrder(first, second);
    }

    @Test
    void copyNullsTheIgnoredFieldsAndReportsAnUnknownId() {
        String number = uid();
        // brand B is the field the copy must keep, beside the ignored remark.
        String id = saveOrder(number, Map.of("remark", "r", "brand", "B"));
        assertThat(get(BASE + "copy?id=" + id + "&ignoreFields=remark")).containsEntry("message", "复制成功");
        // The copy is the row with the same number but a different ID_.
        Map<String, Object> copy = jdbc.queryForMap("SELECT * FROM OMS_ORDER_INFO WHERE ORDER_NUMBER_ = ? AND ID_ <> ?", number, id);
        assertThat(copy).containsEntry("BRAND_", "B").containsEntry("REMARK_", null);

        // A fresh uid matches no id, so copy answers state false with the not-found message.
        assertThat(get(BASE + "copy?id=" + uid())).containsEntry("state", false)
                .containsEntry("message", "复制成功失败:根据传入的id未找到对象");
    }

    @Test
    void updateDataSetsAMappedColumnOnly() {
        String id = saveOrder(uid(), Map.of("remark", "old"));
        // updateData takes column names: REMARK_ is accepted, while the property name remark is
        // refused and leaves the value unchanged.
        assertThat(get(BASE + "updateData?ids=" + id + "&field=REMARK_&value=new")).containsEntry("state", true);
        assertThat(column("REMARK_", id)).isEqualTo("new");

        assertThat(get(BASE + "updateData?ids=" + id + "&field=remark&value=other"))
                .containsEntry("state", false).containsEntry("message", "不支持更新的字段:remark");
        assertThat(column("REMARK_", id)).isEqualTo("new");
    }

    @Test
    void updateOrderStatusSetsTheStatusOfTheOrderNumber() {
        String number = uid();
        String id = saveOrder(number, Map.of("orderStatus", "NEW"));
        // The status is keyed by order number, not by id.
        assertThat(get(BASE + "updateOrderStatus?orderNumber=" + number + "&status=SENT")).containsEntry("state", true);
        assertThat(column("ORDER_STATUS_", id)).isEqualTo("SENT");
    }

    @Test
    void updateBatchByIdUpdatesTheGivenFields() {
        String id = saveOrder(uid(), Map.of("remark", "kept"));
        // Only brand is sent; remark staying "kept" shows that fields absent from the body are
        // left as they were.
        assertThat(post(BASE + "updateBatchById", List.of(Map.of("id", id, "brand", "B2"))))
                .containsEntry("state", true).containsEntry("message", "更新成功");
        assertThat(column("BRAND_", id)).isEqualTo("B2");
        assertThat(column("REMARK_", id)).isEqualTo("kept");
    }

    @Test
    void updateByWayBillStatusChangesOnlyMatchingOrders() {
        // Each of the three orders differs in one condition, so only the one with status W and
        // address A should change.
        String match = saveOrder(uid(), Map.of("orderStatus", "W", "shipAddressCode", "A"));
        String otherAddress = saveOrder(uid(), Map.of("orderStatus", "W", "shipAddressCode", "X"));
        String otherStatus = saveOrder(uid(), Map.of("orderStatus", "Z", "shipAddressCode", "A"));
        Map<String, Object> vo = Map.of("orderIds", List.of(match, otherAddress, otherStatus),
                "setStatus", "DONE", "whereStatus", "W", "addressCode", "A");
        assertThat(post(BASE + "updateByWayBillStatus", vo)).containsEntry("state", true);
        assertThat(List.of(column("ORDER_STATUS_", match), column("ORDER_STATUS_", otherAddress), column("ORDER_STATUS_", otherStatus)))
                .containsExactly("DONE", "W", "Z");

        // The second, identical call finds no order that is still at W with address A, so it
        // reports 更新失败.
        assertThat(post(BASE + "updateByWayBillStatus", vo)).containsEntry("state", false).containsEntry("message", "更新失败");
    }

    @Test
    void removesDeletesTheOrdersAndTheirGoods() {
        String first = uid();
        String second = uid();
        String kept = uid();
        // The ids are joined with a comma, as the removes parameter expects.
        String ids = saveOrder(first, Map.of("omsOrderGoodsList", List.of(goods("G1")))) + ","
                + saveOrder(second, Map.of("omsOrderGoodsList", List.of(goods("G2"))));
        saveOrder(kept, Map.of("omsOrderGoodsList", List.of(goods("G3"))));
        assertThat(delete(BASE + "removes?ids=" + ids)).containsEntry("state", true);
        assertThat(count("SELECT COUNT(*) FROM OMS_ORDER_INFO WHERE ORDER_NUMBER_ IN (?, ?)", first, second)).isZero();
        assertThat(goodsOf(first) + goodsOf(second)).isZero();
        // The third order's goods are still there, so removal deletes only the goods of the
        // removed orders.
        assertThat(goodsOf(kept)).isEqualTo(1);
    }

    @Test
    void importVerifyAndImportReportEveryIncompleteRowAndWriteNothing() {
        String valid = uid();
        // Row 1 is complete, row 2 lacks the order number and project, and row 3 lacks the
        // customer; the message counts rows from 1.
        List<Map<String, Object>> rows = List.of(Map.of("orderNumber", valid, "customerCode", "C1", "projectCode", "P1"),
                Map.of("customerCode", "C1"), Map.of("orderNumber", uid(), "projectCode", "P1"));
        String message = "第2行，订单编号、项目编码不能为空；第3行，客户编码不能为空；";
        assertThat(post(BASE + "importVerify", rows)).containsEntry("success", false).containsEntry("msg", message);
        assertThat(post(BASE + "import", rows)).containsEntry("success", false).containsEntry("msg", message);
        // import writes nothing, not even the valid first row, when any row fails the check.
        assertThat(count("SELECT COUNT(*) FROM OMS_ORDER_INFO WHERE ORDER_NUMBER_ = ?", valid)).isZero();

        // The valid row on its own passes the check.
        assertThat(post(BASE + "importVerify", rows.subList(0, 1))).containsEntry("success", true).containsEntry("msg", "校验通过");
    }

    @Test
    void importInsertsNewOrdersAndUpdatesStoredOnes() {
        String stored = uid();
        String added = uid();
        String id = saveOrder(stored, Map.of("remark", "old"));
        List<Map<String, Object>> rows = List.of(Map.of("orderNumber", stored, "customerCode", "C1", "projectCode", "P1", "remark", "new"),
                Map.of("orderNumber", added, "customerCode", "C1", "projectCode", "P1"));
        // The row whose number is already stored updates that order, keeping its id and taking the
        // new remark, while the other row adds a new order.
        assertThat(post(BASE + "import", rows)).containsEntry("success", true).containsEntry("msg", "导入成功");
        assertThat(column("REMARK_", id)).isEqualTo("new");
        assertThat(count("SELECT COUNT(*) FROM OMS_ORDER_INFO WHERE ORDER_NUMBER_ IN (?, ?)", stored, added)).isEqualTo(2);
    }

    @Test
    void exportByFilterWritesTheOrdersAndImportDataOfItUpdatesTheStoredOrder() throws Exception {
        String number = uid();
        // prepaidBoxes and the commission time are set so the round trip checks a number and a
        // date-time as well as text.
        String id = saveOrder(number, Map.of("remark", "exported", "prepaidBoxes", 3, "orderCommissionTime", "2024-05-06T07:08:09"));
        byte[] xlsx = export(BASE, "ORDER_NUMBER_", number);
        try (Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(xlsx))) {
            Sheet sheet = workbook.getSheetAt(0);
            // Last row index 1 means a header row 0 and one data row.
            assertThat(sheet.getLastRowNum()).isEqualTo(1);
            DataFormatter text = new DataFormatter();
            // Column index 3 holds the order number, both its header and its value.
            assertThat(text.formatCellValue(sheet.getRow(0).getCell(3))).isEqualTo("订单编号");
            assertThat(text.formatCellValue(sheet.getRow(1).getCell(3))).isEqualTo(number);
        }

        // Three columns are changed directly in the database, so the import has to restore them
        // from the file.
        jdbc.update("UPDATE OMS_ORDER_INFO SET REMARK_ = 'changed', PREPAID_BOXES_ = NULL, ORDER_COMMISSION_TIME_ = NULL WHERE ID_ = ?", id);
        assertThat(importFile(BASE, xlsx)).containsEntry("state", true).containsEntry("message", "导入成功");
        Map<String, Object> order = jdbc.queryForMap("SELECT * FROM OMS_ORDER_INFO WHERE ORDER_NUMBER_ = ?", number);
        // The unchanged ID_ shows that importData matched the stored order and updated it instead
        // of inserting a new one.
        assertThat(order).containsEntry("ID_", id).containsEntry("REMARK_", "exported");
        assertThat(order.get("PREPAID_BOXES_").toString()).isEqualTo("3");
        // Only the prefix of the stored time's string is compared, so the rest of its form does
        // not matter.
        assertThat(order.get("ORDER_COMMISSION_TIME_").toString()).startsWith("2024-05-06");
    }
}
