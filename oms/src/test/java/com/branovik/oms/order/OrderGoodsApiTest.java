/*
 * Runs each parameterized test twice, once per controller, because both controllers share save,
 * getDetail, copy, updateData, exportByFilter and importData. The CSV rows supply the base path,
 * the table, and the field and column names that differ between the two. Each test saves a row
 * through the API under a fresh number, finds it by ORDER_NUMBER_, and checks both the endpoint's
 * answer and the stored row.
 */
package com.branovik.oms.order;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/**
 * Order goods, /omsOrderGoods/v1/, and goods change applications, /omsGoodsChangeApplication/v1/:
 * the same jobs on both controllers.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ActiveProfiles("test")
class OrderGoodsApiTest extends OrderApiSupport {

    /** Saves a new row under a fresh order number and answers that number. */
    String saveRow(String base, String quantity) {
        String number = uid();
        // quantity is the JSON field name, quantity or newQuantity, so the same call fills the
        // quantity column of either table; remark r is the value the copy test looks for.
        assertThat(post(base + "save", Map.of("orderNumber", number, "goodsCode", "G", "remark", "r", quantity, 7)))
                .containsEntry("state", true);
        return number;
    }

    Map<String, Object> row(String table, String number) {
        // Expects exactly one row per number; queryForMap throws if the save wrote none or
        // several.
        return jdbc.queryForMap("SELECT * FROM " + table + " WHERE ORDER_NUMBER_ = ?", number);
    }

    /**
     * The last CSV column is the table name that the controller places after the add or update
     * word in its message.
     */
    @ParameterizedTest
    @CsvSource({"/omsOrderGoods/v1/, OMS_ORDER_GOODS, quantity, QUANTITY_, 订单货物信息表",
            "/omsGoodsChangeApplication/v1/, OMS_GOODS_CHANGE_APPLICATION, newQuantity, NEW_QUANTITY_, 货物变更申请信息表"})
    void saveAddsAndUpdatesARow(String base, String table, String quantity, String quantityColumn, String name) {
        String number = uid();
        assertThat(post(base + "save", Map.of("orderNumber", number, "goodsCode", "G", quantity, 7)))
                .containsEntry("message", "添加" + name + "成功");
        String id = row(table, number).get("ID_").toString();
        // The update sends no quantity, yet the check below still finds 7, so an update by id
        // leaves absent fields as they were.
        assertThat(post(base + "save", Map.of("id", id, "orderNumber", number, "goodsCode", "G2")))
                .containsEntry("message", "更新" + name + "成功");
        // The quantity is compared as 7L because the JDBC row map holds that column as a Long.
        assertThat(row(table, number)).containsEntry("GOODS_CODE_", "G2").containsEntry(quantityColumn, 7L);
    }

    @ParameterizedTest
    @CsvSource({"/omsOrderGoods/v1/, OMS_ORDER_GOODS, quantity", "/omsGoodsChangeApplication/v1/, OMS_GOODS_CHANGE_APPLICATION, newQuantity"})
    void getDetailAnswersTheRow(String base, String table, String quantity) {
        String number = saveRow(base, quantity);
        Map<String, Object> detail = (Map<String, Object>) get(base + "getDetail?id=" + row(table, number).get("ID_")).get("value");
        // Here 7 is an Integer because the JSON number is read back into the map as an Integer.
        assertThat(detail).containsEntry("orderNumber", number).containsEntry("goodsCode", "G").containsEntry(quantity, 7);
    }

    @ParameterizedTest
    @CsvSource({"/omsOrderGoods/v1/, OMS_ORDER_GOODS, quantity", "/omsGoodsChangeApplication/v1/, OMS_GOODS_CHANGE_APPLICATION, newQuantity"})
    void copyNullsTheIgnoredFields(String base, String table, String quantity) {
        String number = saveRow(base, quantity);
        // copy inserts a second row with the same order number and nulls remark in it; the check
        // expects the copy's null before the original's "r".
        assertThat(get(base + "copy?id=" + row(table, number).get("ID_") + "&ignoreFields=remark")).containsEntry("message", "复制成功");
        assertThat(jdbc.queryForList("SELECT REMARK_ FROM " + table + " WHERE ORDER_NUMBER_ = ? ORDER BY REMARK_", String.class, number))
                .containsExactly(null, "r");
    }

    @ParameterizedTest
    @CsvSource({"/omsOrderGoods/v1/, OMS_ORDER_GOODS, quantity, 不支持更新的字段:REMARK_=1",
            "/omsGoodsChangeApplication/v1/, OMS_GOODS_CHANGE_APPLICATION, newQuantity, 字段名不合法"})
    void updateDataSetsAColumnAndRefusesAnotherFieldName(String base, String table, String quantity, String refusal) {
        String number = saveRow(base, quantity);
        Object id = row(table, number).get("ID_");
        assertThat(get(base + "updateData?ids=" + id + "&field=REMARK_&value=new")).containsEntry("state", true);
        // A field name that contains = is refused; the two controllers word the refusal
        // differently, so the expected message comes from the CSV row.
        assertThat(get(base + "updateData?ids=" + id + "&field=REMARK_=1&value=x"))
                .containsEntry("state", false).containsEntry("message", refusal);
        // The refused call left the value set by the first call.
        assertThat(row(table, number)).containsEntry("REMARK_", "new");
    }

    @ParameterizedTest
    @CsvSource({"/omsOrderGoods/v1/, OMS_ORDER_GOODS, quantity, volume, VOLUME_",
            "/omsGoodsChangeApplication/v1/, OMS_GOODS_CHANGE_APPLICATION, newQuantity, newVolume, NEW_VOLUME_"})
    void exportByFilterWritesAFileThatImportDataReadsBack(String base, String table, String quantity, String volume, String volumeColumn) {
        String number = uid();
        // volume 1.25 is included so the round trip also checks a decimal column.
        post(base + "save", Map.of("orderNumber", number, "goodsCode", "G", quantity, 7, volume, 1.25));
        Map<String, Object> saved = row(table, number);
        byte[] xlsx = export(base, "ORDER_NUMBER_", number);
        // The row is deleted after the export, so importData has to recreate it from the file
        // alone.
        jdbc.update("DELETE FROM " + table + " WHERE ORDER_NUMBER_ = ?", number);

        assertThat(importFile(base, xlsx)).containsEntry("state", true).containsEntry("message", "导入成功");
        Map<String, Object> imported = row(table, number);
        // Comparing whole maps shows the import restores every column, ID_ included.
        assertThat(imported).isEqualTo(saved);
        // The string form 1.250000 shows that the column keeps six decimal places.
        assertThat(imported.get(volumeColumn).toString()).isEqualTo("1.250000");
    }
}
