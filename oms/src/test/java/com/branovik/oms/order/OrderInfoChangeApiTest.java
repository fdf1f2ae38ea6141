/*
 * Tests the info change application endpoints against OMS_INFO_CHANGE_APPLICATION, whose goods
 * lines live in OMS_GOODS_CHANGE_APPLICATION and point to the application's ID_ through REF_ID_.
 * saveApplication creates an application with two lines through the API and finds its id by order
 * number. lines counts an application's lines for the save, update and removal checks.
 */
package com.branovik.oms.order;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/**
 * Info change applications, /omsInfoChangeApplication/v1/, with their goods lines.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ActiveProfiles("test")
class OrderInfoChangeApiTest extends OrderApiSupport {

    static final String BASE = "/omsInfoChangeApplication/v1/";

    /** Saves a new application with two goods lines under a fresh order number and answers its id. */
    String saveApplication(String number) {
        Map<String, Object> application = Map.of("orderNumber", number, "reason", "why", "omsOrderGoodsList",
                List.of(Map.of("goodsCode", "G1", "orderNumber", "other"), Map.of("goodsCode", "G2")));
        assertThat(post(BASE + "save", application)).containsEntry("message", "添加订单信息变更表成功");
        return one("SELECT ID_ FROM OMS_INFO_CHANGE_APPLICATION WHERE ORDER_NUMBER_ = ?", number);
    }

    int lines(String id) {
        return count("SELECT COUNT(*) FROM OMS_GOODS_CHANGE_APPLICATION WHERE REF_ID_ = ?", id);
    }

    @Test
    void saveWritesTheApplicationAndItsLinesAndUpdatesIt() {
        String number = uid();
        String id = saveApplication(number);
        assertThat(jdbc.queryForMap("SELECT * FROM OMS_INFO_CHANGE_APPLICATION WHERE ID_ = ?", id))
                .containsEntry("CREATE_BY_NAME_", "系统管理员").containsEntry("UPDATE_BY_NAME_", "系统管理员");
        assertThat(count("SELECT COUNT(*) FROM OMS_GOODS_CHANGE_APPLICATION WHERE REF_ID_ = ? AND ORDER_NUMBER_ = ?", id, number)).isEqualTo(2);

        // The update posts no omsOrderGoodsList, and the line count stays 2, so leaving out the
        // list leaves the lines alone.
        assertThat(post(BASE + "save", Map.of("id", id, "orderNumber", number, "reason", "changed")))
                .containsEntry("message", "更新订单信息变更表成功");
        assertThat(one("SELECT REASON_ FROM OMS_INFO_CHANGE_APPLICATION WHERE ID_ = ?", id)).isEqualTo("changed");
        assertThat(lines(id)).isEqualTo(2);
    }

    @Test
    void getDetailAnswersTheApplicationWithItsLines() {
        String number = uid();
        String id = saveApplication(number);
        Map<String, Object> detail = (Map<String, Object>) get(BASE + "getDetail?id=" + id).get("value");
        assertThat(detail).containsEntry("orderNumber", number).containsEntry("reason", "why");
        // Any order is accepted because the lines come back without a defined order.
        assertThat((List<Map<String, Object>>) detail.get("omsOrderGoodsList"))
                .extracting(g -> g.get("goodsCode")).containsExactlyInAnyOrder("G1", "G2");
    }

    @Test
    void removesDeletesTheApplicationsAndTheirLines() {
        String first = saveApplication(uid());
        String second = saveApplication(uid());
        // The two ids are joined with a comma into the removes parameter.
        assertThat(delete(BASE + "removes?ids=" + first + "," + second)).containsEntry("state", true);
        assertThat(count("SELECT COUNT(*) FROM OMS_INFO_CHANGE_APPLICATION WHERE ID_ IN (?, ?)", first, second)).isZero();
        // Removal also deletes each application's lines, found by REF_ID_.
        assertThat(lines(first) + lines(second)).isZero();
    }
}
