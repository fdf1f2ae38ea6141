/*
 * Stand-in for platform code (com.branovik.tms): the transport management system (TMS) can't be
 * had here, so its query, verify and sale endpoints are served by this program (settings
 * tms.queryUrl, tms.verify, tms.saleUrl). Query reads the tables kept as tms/<TABLE>.json on the
 * classpath; verify checks each row for businessYwId and endLocalCode; sale keeps the rows in memory.
 */
package com.branovik.tms.api;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.core.io.ClassPathResource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RestController
@RequestMapping("/tms")
public class TmsStandInController {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** rows received by sale, in the order they came */
    private final List<JsonNode> sales = Collections.synchronizedList(new ArrayList<>());

    /**
     * 查询表 TABLE 中满足全部条件的行（condition "in"：字段值在 fieldValue 中），按 current/size 分页。
     */
    @PostMapping("/query/{table}")
    public Map<String, Object> query(@PathVariable String table, @RequestParam(defaultValue = "1") int current,
                                     @RequestParam(defaultValue = "10") int size,
                                     @RequestBody List<Map<String, Object>> conditions) throws IOException {
        ClassPathResource resource = new ClassPathResource("tms/" + table + ".json");
        if (!resource.exists()) {
            return Map.of("success", false, "msg", "表不存在：" + table);
        }
        List<Map<String, Object>> rows;
        try (InputStream in = resource.getInputStream()) {
            rows = MAPPER.readValue(in, new TypeReference<List<Map<String, Object>>>() { });
        }
        List<Map<String, Object>> records = rows.stream()
                .filter(row -> conditions.stream().allMatch(c -> matches(row.get(String.valueOf(c.get("fieldName"))), c.get("fieldValue"))))
                .skip((long) (current - 1) * size).limit(size).collect(Collectors.toList());
        Map<String, Object> data = new HashMap<>();
        data.put("records", records);
        data.put("current", current);
        data.put("size", size);
        return Map.of("success", true, "data", data);
    }

    private static boolean matches(Object value, Object fieldValue) {
        if (fieldValue instanceof List) {
            return value != null && ((List<?>) fieldValue).stream().anyMatch(v -> String.valueOf(v).equals(String.valueOf(value)));
        }
        return value != null && String.valueOf(value).equals(String.valueOf(fieldValue));
    }

    /**
     * 校验销售数据：缺业务ID（businessYwId）或目的地编码（endLocalCode）的行不通过，msg 逐行列出 "第N行：…；"，N 从 1 计。
     */
    @PostMapping("/verify")
    public Map<String, Object> verify(@RequestBody List<JsonNode> rows) {
        StringBuilder msg = new StringBuilder();
        for (int i = 0; i < rows.size(); i++) {
            List<String> errors = new ArrayList<>();
            if (isBlank(rows.get(i), "businessYwId")) {
                errors.add("业务ID不能为空");
            }
            if (isBlank(rows.get(i), "endLocalCode")) {
                errors.add("目的地编码不能为空");
            }
            if (!errors.isEmpty()) {
                msg.append("第").append(i + 1).append("行：").append(String.join("，", errors)).append("；");
            }
        }
        return msg.length() == 0 ? Map.of("success", true, "msg", "校验通过") : Map.of("success", false, "msg", msg.toString());
    }

    private static boolean isBlank(JsonNode row, String field) {
        return !row.hasNonNull(field) || row.get(field).asText().trim().isEmpty();
    }

    /**
     * 接收销售数据并保存。
     */
    @PostMapping("/sale")
    public Map<String, Object> sale(@RequestBody List<JsonNode> rows) {
        sales.addAll(rows);
        return Map.of("success", true, "msg", "保存成功");
    }

    /**
     * 已收到的销售数据。
     */
    @GetMapping("/sale")
    public List<JsonNode> sales() {
        return new ArrayList<>(sales);
    }
}
