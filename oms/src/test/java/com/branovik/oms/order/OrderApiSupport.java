/*
 * Gives the order API tests a shared base: an autowired rest client and JdbcTemplate, HTTP helpers
 * that read each JSON answer into a map, and SQL helpers that return one value or a count. Tests
 * set up state through the endpoints and then check it directly in the database. export and
 * importFile work as a pair, so a test can write rows to an Excel file, change the table, and post
 * the same bytes back.
 */
package com.branovik.oms.order;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/**
 * HTTP and database helpers of the order, order goods and change application tests.
 */
abstract class OrderApiSupport {

    @Autowired
    TestRestTemplate rest;

    @Autowired
    JdbcTemplate jdbc;

    static String uid() {
        // A 13-character key: "T" plus the first 12 hex digits of a random UUID with its dashes
        // removed. Tests use it as an order number or code so that rows left by other tests are
        // unlikely to match their queries.
        return "T" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    Map<String, Object> get(String url) {
        return rest.getForObject(url, Map.class);
    }

    Map<String, Object> post(String url, Object body) {
        return rest.postForObject(url, body, Map.class);
    }

    Map<String, Object> delete(String url) {
        // exchange is used for DELETE because the answer body is needed; the request carries no
        // entity.
        return rest.exchange(url, HttpMethod.DELETE, null, Map.class).getBody();
    }

    /** The first column of the first row, or null when no row matches. */
    String one(String sql, Object... args) {
        // queryForList rather than queryForObject, so that no matching row gives null instead of
        // an exception; any rows after the first are ignored.
        List<String> values = jdbc.queryForList(sql, String.class, args);
        return values.isEmpty() ? null : values.get(0);
    }

    int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    /** The Excel file exportByFilter writes for the rows whose column equals the value. */
    byte[] export(String base, String column, String value) {
        // A single filter clause, column EQUAL value joined with AND, sent as the only entry of
        // the querys list.
        Map<String, Object> field = Map.of("property", column, "value", value, "operation", "EQUAL", "relation", "AND");
        ResponseEntity<byte[]> answer = rest.postForEntity(base + "exportByFilter", Map.of("querys", List.of(field)), byte[].class);
        // The test fails at once unless the server answered 200 with an .xlsx attachment name.
        assertThat(answer.getStatusCode()).isEqualTo(HttpStatus.OK);
        assertThat(answer.getHeaders().getFirst("Content-Disposition")).contains(".xlsx");
        return answer.getBody();
    }

    Map<String, Object> importFile(String base, byte[] xlsx) {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // The anonymous subclass overrides getFilename so the multipart part carries a filename
        // and is sent as a file, not as a plain form field.
        form.add("file", new ByteArrayResource(xlsx) {
            @Override
            public String getFilename() {
                return "data.xlsx";
            }
        });
        // Wrapping the multi-value map in an HttpEntity makes the rest template send
        // multipart/form-data.
        return post(base + "importData", new HttpEntity<>(form));
    }
}
