/*
 * Checks the standard and custom import template controllers and their field and mapping
 * controllers over HTTP, reading results back both from responses and directly from the tables
 * through JDBC. Templates are created through save with a fileJson from templateFile, whose
 * headers become field rows. Ids are then read back by key from the table listed in TABLES.
 * fixture builds a standard template with headers A and B and a custom one on it with X and m³.
 * row and group pick, for each controller, one fixture row id and the value of its grouping
 * column, which lets each parameterized test run one check over several controllers.
 */
package com.branovik.oms.template;

import static com.branovik.oms.TemplateFiles.STORE;
import static com.branovik.oms.TemplateFiles.templateFile;
import static com.branovik.oms.TemplateFiles.uid;
import static org.assertj.core.api.Assertions.assertThat;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.util.LinkedMultiValueMap;

/**
 * Standard and custom import templates, their fields and mappings, the import template list and
 * the open API, over HTTP.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ActiveProfiles("test")
class ImportTemplateTest {

    /**
     * Controller path segments; every request is built as "/" + name + "/v1/...", and the same
     * names key TABLES.
     */
    static final String STD = "omsImportBusTemplate", CUS = "omsImportCustomTemplate";
    static final String BUS_FIELD = "omsBusTemplateField", CUS_FIELD = "omsCustomTemplateField", TRANS = "omsCustomTransField";
    /** controller -> table, column grouping its rows, a column to change and its property */
    static final Map<String, String[]> TABLES = Map.of(
            STD, new String[] {"OMS_IMPORT_BUS_TEMPLATE", "KEY_", "NAME_", "name"},
            CUS, new String[] {"OMS_IMPORT_CUSTOM_TEMPLATE", "KEY_", "NAME_", "name"},
            BUS_FIELD, new String[] {"OMS_BUS_TEMPLATE_FIELD", "TEMPLATE_ID_", "DESC_", "desc"},
            CUS_FIELD, new String[] {"OMS_CUSTOM_TEMPLATE_FIELD", "TEMPLATE_ID_", "DESC_", "desc"},
            TRANS, new String[] {"OMS_CUSTOM_TRANS_FIELD", "CUSTOM_TEMPLATE_ID_", "DESC_", "desc"});

    @Autowired
    TestRestTemplate rest;
    @Autowired
    JdbcTemplate db;
    @Autowired
    Environment env;

    /** A standard template on a file of headers A, B and a custom template on it with headers X, m³ (xls). */
    record Fixture(String key, String std, String cusKey, String cus) {
    }

    @Test
    void standardSaveReadsHeadersKeepsFieldsAndResyncsMappings() throws Exception {
        String key = uid(), first = templateFile("xlsx", "单号", "客户", "体积m³");
        assertThat(save(STD, "name", "标准", "key", key, "status", "enabled", "fileJson", first)).isEqualTo("添加业务导入标准模板表成功");
        String std = id(STD, key);
        // Header to field id; kept so later saves can be checked for reusing the ids rather than
        // recreating fields.
        Map<String, String> fields = fields(BUS_FIELD, std);
        assertThat(fields).containsOnlyKeys("单号", "客户", "体积m³");
        // Saving again with the same file updates, and the equal map shows both the headers and
        // their ids unchanged.
        assertThat(save(STD, "id", std, "name", "标准", "key", key, "fileJson", first)).isEqualTo("更新业务导入标准模板表成功");
        assertThat(fields(BUS_FIELD, std)).isEqualTo(fields);

        String cusKey = uid();
        save(CUS, "name", "自定义", "key", cusKey, "form", "excel", "busTemplateId", std, "fileJson", templateFile("xlsx", "客户名"));
        String cus = id(CUS, cusKey);
        // Links the mapping of business field 客户 to the custom field 客户名, so the resync below can
        // be seen to keep the link.
        Map<String, Object> link = mapping(cus, "客户");
        link.put("customFieldId", fields(CUS_FIELD, cus).get("客户名"));
        link.put("customFieldName", "客户名");
        post("/" + TRANS + "/v1/saveBatch", List.of(link));

        // The new file drops 单号 and adds 重量, with 客户 and 体积m³ kept.
        save(STD, "id", std, "name", "标准", "key", key, "fileJson", templateFile("xls", "客户", "体积m³", "重量"));
        Map<String, String> now = fields(BUS_FIELD, std);
        assertThat(now).containsOnlyKeys("客户", "体积m³", "重量").hasSize(3);
        // Surviving headers keep their field ids, so mappings that point at them by busFieldId
        // remain valid.
        assertThat(now.get("客户")).isEqualTo(fields.get("客户"));
        assertThat(now.get("体积m³")).isEqualTo(fields.get("体积m³"));
        // Mappings follow the standard template's current fields: 单号's row is dropped and 重量 gains
        // one.
        assertThat(mappings(cus)).extracting(m -> m.get("busFieldName")).containsExactlyInAnyOrder("客户", "体积m³", "重量");
        assertThat(mapping(cus, "客户")).containsEntry("customFieldName", "客户名").containsEntry("busFieldId", fields.get("客户"));
        // A mapping created by the resync starts unlinked.
        assertThat(mapping(cus, "重量").get("customFieldId")).isNull();
    }

    @Test
    void standardSaveReadsHeadersAcrossAGapAndRefusesAnUnreadableFile() throws Exception {
        String key = uid();
        // The empty middle header is skipped and reading goes on past it, giving 单号 and 客户 only.
        save(STD, "name", "n", "key", key, "fileJson", templateFile("xlsx", "单号", "", "客户"));
        String std = id(STD, key);
        assertThat(fields(BUS_FIELD, std)).containsOnlyKeys("单号", "客户");
        String broken = templateFile("xlsx", "X");
        // Pulls the fileId out of fileJson to find the stored workbook in STORE.
        Path file = STORE.resolve(broken.replaceAll(".*\"fileId\":\"(\\w+)\".*", "$1") + ".xlsx");
        // Cuts the workbook to its first 1000 bytes (zero-padded if shorter), so it can no longer
        // be parsed.
        Files.write(file, Arrays.copyOf(Files.readAllBytes(file), 1000));
        assertThat(save(STD, "id", std, "name", "n", "key", key, "fileJson", broken)).startsWith("无法读取Excel文件");
        // The refused save leaves the fields from the earlier good file in place.
        assertThat(fields(BUS_FIELD, std)).containsOnlyKeys("单号", "客户");
    }

    @Test
    void customSaveMakesFieldsAndUnlinkedMappingsThatSaveBatchLinks() throws Exception {
        Fixture f = fixture();
        Map<String, String> own = fields(CUS_FIELD, f.cus());
        // The custom template's own fields come from its own headers, while its mappings, one per
        // field of the standard template, start with no custom field.
        assertThat(own).containsOnlyKeys("X", "m³");
        List<Map<String, Object>> maps = mappings(f.cus());
        assertThat(maps).extracting(m -> m.get("busFieldName")).containsExactlyInAnyOrder("A", "B");
        assertThat(maps).allSatisfy(m -> assertThat(m.get("customFieldId")).isNull());

        Map<String, Object> a = mapping(f.cus(), "A"), b = mapping(f.cus(), "B");
        // Links A to X with a script rule; B gets only a default value and stays unlinked.
        a.putAll(Map.of("customFieldId", own.get("X"), "customFieldName", "X", "transType", "groovyScript", "transRule", "return 1"));
        b.putAll(Map.of("transType", "defaultValue", "defaultValue", "D"));
        assertThat(post("/" + TRANS + "/v1/saveBatch", List.of(a, b)).get("message")).isEqualTo("更新成功。");
        assertThat(mapping(f.cus(), "A")).containsEntry("customFieldName", "X").containsEntry("transRule", "return 1");
        assertThat(mapping(f.cus(), "B")).containsEntry("transType", "defaultValue").containsEntry("defaultValue", "D");

        // Headers reordered and Z added: existing field ids are kept, and A's link to X survives
        // the resave.
        save(CUS, "id", f.cus(), "name", "n", "key", f.cusKey(), "form", "excel", "busTemplateId", f.std(), "fileJson", templateFile("xlsx", "m³", "X", "Z"));
        assertThat(fields(CUS_FIELD, f.cus())).containsOnlyKeys("X", "m³", "Z").containsAllEntriesOf(own);
        assertThat(mapping(f.cus(), "A")).containsEntry("customFieldId", own.get("X"));
    }

    @ParameterizedTest
    @ValueSource(strings = {STD, CUS})
    void aKeyHeldByAnotherTemplateIsRefused(String ctl) throws Exception {
        String k1 = uid(), k2 = uid(), fileJson = templateFile("xlsx", "A");
        save(ctl, "name", "n", "key", k1, "form", "excel", "fileJson", fileJson);
        save(ctl, "name", "n", "key", k2, "form", "excel", "fileJson", fileJson);
        String refused = "模板key【" + k1 + "】已存在";
        // A new save reusing k1 is refused, and so is an update moving k2's row onto k1.
        assertThat(save(ctl, "name", "n", "key", k1, "form", "excel", "fileJson", fileJson)).isEqualTo(refused);
        assertThat(save(ctl, "id", id(ctl, k2), "name", "n", "key", k1, "form", "excel", "fileJson", fileJson)).isEqualTo(refused);
        // Saving a row under its own key passes, so the duplicate check leaves out the row being
        // saved.
        assertThat(save(ctl, "id", id(ctl, k2), "name", "m", "key", k2, "form", "excel", "fileJson", fileJson)).startsWith("更新");
        // Exactly one row holds k1, so neither refused save wrote anything.
        assertThat(db.queryForObject("SELECT COUNT(*) FROM " + TABLES.get(ctl)[0] + " WHERE KEY_ = ?", Integer.class, k1)).isEqualTo(1);
    }

    @Test
    void busTemplateListHasEnabledTemplatesOnly() throws Exception {
        String on = uid(), off = uid(), fileJson = templateFile("xlsx", "A");
        save(STD, "name", "n", "key", on, "status", "enabled", "fileJson", fileJson);
        save(STD, "name", "n", "key", off, "status", "disabled", "fileJson", fileJson);
        List<Map<String, Object>> list = rest.getForObject("/" + STD + "/v1/getBusTemplateList", List.class);
        // contains rather than an exact list, since templates from other tests and runs share the
        // table.
        assertThat(list).extracting(m -> m.get("key")).contains(on).doesNotContain(off);
    }

    @ParameterizedTest
    @ValueSource(strings = {STD, CUS, BUS_FIELD, CUS_FIELD, TRANS})
    void updateDataChangesTheColumnThatGetDetailShows(String ctl) throws Exception {
        String id = row(ctl, fixture()), v = uid();
        // The field parameter is the column name (NAME_ or DESC_) while getDetail shows the
        // property (name or desc), hence the two TABLES entries.
        post("/" + ctl + "/v1/updateData?ids=" + id + "&field=" + TABLES.get(ctl)[2] + "&value=" + v, null, HttpMethod.GET);
        Map<String, Object> detail = (Map<String, Object>) rest.getForObject("/" + ctl + "/v1/getDetail?id=" + id, Map.class).get("value");
        assertThat(detail).containsEntry("id", id).containsEntry(TABLES.get(ctl)[3], v);
    }

    @ParameterizedTest
    @ValueSource(strings = {STD, CUS, BUS_FIELD, CUS_FIELD, TRANS})
    void copyAddsARowWithoutTheIgnoredFields(String ctl) throws Exception {
        Fixture f = fixture();
        String[] t = TABLES.get(ctl);
        // ignoreFields takes the property name; the check counts rows of the same group whose
        // column is NULL and expects exactly one.
        post("/" + ctl + "/v1/copy?id=" + row(ctl, f) + "&ignoreFields=" + t[3], null, HttpMethod.GET);
        assertThat(db.queryForObject("SELECT COUNT(*) FROM " + t[0] + " WHERE " + t[1] + " = ? AND " + t[2] + " IS NULL",
                Integer.class, group(ctl, f))).isEqualTo(1);
    }

    @ParameterizedTest
    @ValueSource(strings = {STD, CUS, BUS_FIELD, CUS_FIELD, TRANS})
    void exportByFilterGivesAWorkbookThatImportDataReadsBack(String ctl) throws Exception {
        Fixture f = fixture();
        String[] t = TABLES.get(ctl);
        // SEARCH_ is set on the fixture's business fields so the check at the end can see that the
        // export and import cycle does not reset it to 0.
        db.update("UPDATE OMS_BUS_TEMPLATE_FIELD SET SEARCH_ = 1 WHERE TEMPLATE_ID_ = ?", f.std());
        // Filtering on id selects one row, and ignoreFields=id leaves the id out of the workbook
        // so importing adds a row.
        String filter = "{\"querys\":[{\"property\":\"id\",\"value\":\"" + row(ctl, f) + "\"}]}";
        byte[] xlsx = rest.exchange("/" + ctl + "/v1/exportByFilter?ignoreFields=id", HttpMethod.POST, json(filter), byte[].class).getBody();
        // An xlsx workbook is a zip archive, so its first two bytes read "PK".
        assertThat(new String(xlsx, 0, 2, StandardCharsets.ISO_8859_1)).isEqualTo("PK");
        LinkedMultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        // The field and mapping controllers take the part as "files", the others as "file";
        // getFilename is overridden because a ByteArrayResource has no filename and would
        // otherwise not be sent as a file part.
        parts.add(ctl.equals(CUS_FIELD) || ctl.equals(TRANS) ? "files" : "file", new ByteArrayResource(xlsx) {
            @Override
            public String getFilename() {
                return "export.xlsx";
            }
        });
        assertThat(rest.postForObject("/" + ctl + "/v1/importData", parts, Map.class).get("message")).isEqualTo("导入成功");
        String count = "SELECT COUNT(*) FROM " + t[0] + " WHERE " + t[1] + " = ?";
        // Templates group one fixture row per key, so the import gives 2; field and mapping groups
        // hold two fixture rows, A and B or X and m³, so they give 3.
        assertThat(db.queryForObject(count, Integer.class, group(ctl, f))).isEqualTo(ctl.equals(STD) || ctl.equals(CUS) ? 2 : 3);
        assertThat(db.queryForObject("SELECT COUNT(*) FROM OMS_BUS_TEMPLATE_FIELD WHERE TEMPLATE_ID_ = ? AND SEARCH_ = 0", Integer.class, f.std())).isZero();
    }

    @ParameterizedTest
    @ValueSource(strings = {BUS_FIELD, CUS_FIELD, TRANS})
    void fieldSaveAndSaveBatchShowInGetByTemplate(String ctl) throws Exception {
        Fixture f = fixture();
        String group = group(ctl, f), added = uid(), changed = uid();
        // The body carries both templateId and customTemplateId, so the same map serves all three
        // controllers.
        post("/" + ctl + "/v1/save", Map.of("templateId", group, "customTemplateId", group, "desc", added));
        post("/" + ctl + "/v1/saveBatch", List.of(Map.of("id", row(ctl, f), "desc", changed)));
        List<Map<String, Object>> list = rest.getForObject("/" + ctl + "/v1/getByTemplate/" + group, List.class);
        // Two fixture rows plus the added one make 3; the changed desc replaces the one on row A.
        assertThat(list).extracting(m -> m.get("desc")).contains(added, changed).hasSize(3);
    }

    @Test
    void transFieldSaveBatchThatFailsSaysSo() throws Exception {
        Fixture f = fixture();
        String id = row(TRANS, f);
        // A 256-character busFieldName makes saveBatch fail, and the response says so through
        // state false.
        assertThat(post("/" + TRANS + "/v1/saveBatch", List.of(Map.of("id", id, "busFieldName", "名".repeat(256))))).containsEntry("state", false);
        // Mapping A is still there under its id after the failed batch.
        assertThat(mapping(f.cus(), "A")).containsEntry("id", id);
    }

    @Test
    void removesDeleteTemplatesWithTheirFieldsAndMappings() throws Exception {
        Fixture f = fixture();
        String busField = row(BUS_FIELD, f);
        rest.exchange("/" + BUS_FIELD + "/v1/removes?ids=" + busField, HttpMethod.DELETE, null, Map.class);
        // One of A and B is left, and it is not the removed one.
        assertThat(fields(BUS_FIELD, f.std())).hasSize(1).doesNotContainValue(busField);
        rest.exchange("/" + CUS + "/v1/removes?ids=" + f.cus(), HttpMethod.DELETE, null, Map.class);
        rest.exchange("/" + STD + "/v1/removes?ids=" + f.std(), HttpMethod.DELETE, null, Map.class);
        // After removing the custom template and then the standard one, none of the five tables
        // holds a row of either, so removal takes fields and mappings with it.
        for (String[] left : new String[][] {{"OMS_IMPORT_BUS_TEMPLATE", "ID_", f.std()}, {"OMS_BUS_TEMPLATE_FIELD", "TEMPLATE_ID_", f.std()},
                {"OMS_IMPORT_CUSTOM_TEMPLATE", "ID_", f.cus()}, {"OMS_CUSTOM_TEMPLATE_FIELD", "TEMPLATE_ID_", f.cus()},
                {"OMS_CUSTOM_TRANS_FIELD", "CUSTOM_TEMPLATE_ID_", f.cus()}}) {
            // as() names the table in a failing assertion.
            assertThat(db.queryForObject("SELECT COUNT(*) FROM " + left[0] + " WHERE " + left[1] + " = ?", Integer.class, left[2])).as(left[0]).isZero();
        }
    }

    @Test
    void customQueryPagesThroughTheFilter() throws Exception {
        Fixture f = fixture();
        // A second custom template named with the fixture's key, so the name filter matches two
        // rows.
        save(CUS, "name", f.key(), "key", uid(), "form", "excel", "busTemplateId", f.std(), "fileJson", templateFile("xlsx", "X"));
        // Page 2 at one row per page: total 2 and one row.
        Map page = query("/" + CUS + "/v1/query", f.key(), 2, 1);
        assertThat(page).containsEntry("total", 2).containsEntry("page", 2);
        assertThat((List<?>) page.get("rows")).hasSize(1);
    }

    @Test
    void importListHoldsEnabledStandardAndCustomTemplatesPaged() throws Exception {
        Fixture f = fixture();
        // A disabled standard template with the same name must not appear in the list.
        save(STD, "name", f.key(), "key", uid(), "status", "disabled", "fileJson", templateFile("xlsx", "A"));
        Map page = query("/" + CUS + "/v1/queryImportList", f.key(), 1, 10);
        // Total 2 is the enabled fixture standard template plus the fixture custom template;
        // standard rows come first, each showing its standard template as busTemplateId.
        assertThat(page).containsEntry("total", 2);
        assertThat((List<Map<String, Object>>) page.get("rows")).extracting(m -> m.get("id") + " " + m.get("type") + " " + m.get("busTemplateId"))
                .containsExactly(f.std() + " standard " + f.std(), f.cus() + " custom " + f.std());
        assertThat((List<Map<String, Object>>) query("/" + CUS + "/v1/queryImportList", f.key(), 2, 1).get("rows"))
                .extracting(m -> m.get("id")).containsExactly(f.cus());
    }

    @Test
    void openApiListsTheTemplatesOfTheTokensSystem() throws Exception {
        Fixture f = fixture();
        String sysCode = f.key();
        // updateData sets SYS_CODE_ on the standard template; the open query then lists it and the
        // custom template on it.
        post("/" + STD + "/v1/updateData?ids=" + f.std() + "&field=SYS_CODE_&value=" + sysCode, null, HttpMethod.GET);
        assertThat(openQuery(sysCode)).containsExactlyInAnyOrder(f.std(), f.cus());
        // A token for another system code, or one without the claim, gets an empty list.
        assertThat(openQuery(uid())).isEmpty();
        assertThat(openQuery(null)).isEmpty();
    }

    // ---- helpers

    List<Object> openQuery(String sysCode) {
        // The subject is fixed; the sysCode claim is added only when a code is given.
        var token = Jwts.builder().setSubject("test");
        if (sysCode != null) {
            token.claim("sysCode", sysCode);
        }
        HttpHeaders headers = new HttpHeaders();
        // Signs with an HMAC key from the jwt.secret bytes; Keys.hmacShaKeyFor rejects a key
        // shorter than 256 bits.
        headers.setBearerAuth(token.signWith(Keys.hmacShaKeyFor(env.getProperty("jwt.secret").getBytes(StandardCharsets.UTF_8))).compact());
        headers.add("Content-Type", "application/json");
        // The open path prefix comes from configuration; one page of 50 without a filter.
        Map page = rest.postForObject("/" + env.getProperty("openApi.prefix") + "/customTemplate/v1/query",
                new HttpEntity<>("{\"pageBean\":{\"page\":1,\"pageSize\":50}}", headers), Map.class);
        // Returns only the ids, which the caller compares to the fixture ids.
        return ((List<Map<String, Object>>) page.get("rows")).stream().map(m -> m.get("id")).collect(Collectors.toList());
    }

    /**
     * Filters on name with no operation given and returns the raw page map with total, page and
     * rows.
     */
    Map query(String path, String name, int page, int size) {
        return rest.postForObject(path, json("{\"pageBean\":{\"page\":" + page + ",\"pageSize\":" + size
                + "},\"querys\":[{\"property\":\"name\",\"value\":\"" + name + "\"}]}"), Map.class);
    }

    Fixture fixture() throws Exception {
        String key = uid(), cusKey = uid();
        // Both fixture templates are named with the standard template's key, which the name-filter
        // tests rely on to find them together.
        save(STD, "name", key, "key", key, "status", "enabled", "fileJson", templateFile("xlsx", "A", "B"));
        String std = id(STD, key);
        save(CUS, "name", key, "key", cusKey, "form", "excel", "busTemplateId", std, "fileJson", templateFile("xls", "X", "m³"));
        return new Fixture(key, std, cusKey, id(CUS, cusKey));
    }

    /** The id of a row of the fixture that the controller serves. */
    String row(String ctl, Fixture f) {
        switch (ctl) {
            case STD: return f.std();
            case CUS: return f.cus();
            case BUS_FIELD: return fields(BUS_FIELD, f.std()).get("A");
            case CUS_FIELD: return fields(CUS_FIELD, f.cus()).get("X");
            // The default branch serves the mapping controller: the mapping row of business field
            // A.
            default: return (String) mapping(f.cus(), "A").get("id");
        }
    }

    /** The value of the grouping column of the controller's fixture rows. */
    String group(String ctl, Fixture f) {
        // Standard and custom templates group by their key, fields by their template id, and
        // mappings by the custom template id.
        return ctl.equals(STD) ? f.key() : ctl.equals(CUS) ? f.cusKey() : ctl.equals(BUS_FIELD) ? f.std() : f.cus();
    }

    /**
     * keyValues alternate key and value and must be of even length; the LinkedHashMap keeps their
     * order, and the returned message is what tests assert on.
     */
    String save(String ctl, Object... keyValues) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        return (String) post("/" + ctl + "/v1/save", body).get("message");
    }

    Map<String, Object> post(String path, Object body) {
        return post(path, body, HttpMethod.POST);
    }

    Map<String, Object> post(String path, Object body, HttpMethod method) {
        // A null body sends no entity; updateData and copy are called this way with GET.
        return rest.exchange(path, method, body == null ? null : new HttpEntity<>(body), Map.class).getBody();
    }

    HttpEntity<String> json(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.add("Content-Type", "application/json");
        return new HttpEntity<>(body, headers);
    }

    String id(String ctl, String key) {
        // Only the two template tables have KEY_; queryForObject throws if no row or more than one
        // row holds the key.
        return db.queryForObject("SELECT ID_ FROM " + TABLES.get(ctl)[0] + " WHERE KEY_ = ?", String.class, key);
    }

    /** header -> field id, by getByTemplate */
    Map<String, String> fields(String ctl, String templateId) {
        List<Map<String, Object>> list = rest.getForObject("/" + ctl + "/v1/getByTemplate/" + templateId, List.class);
        // Collectors.toMap throws on a repeated header, so each template's field names must be
        // distinct.
        return list.stream().collect(Collectors.toMap(m -> (String) m.get("templateField"), m -> (String) m.get("id")));
    }

    List<Map<String, Object>> mappings(String customTemplateId) {
        return rest.getForObject("/" + TRANS + "/v1/getByTemplate/" + customTemplateId, List.class);
    }

    Map<String, Object> mapping(String customTemplateId, String busFieldName) {
        // The first mapping with that business field name; orElseThrow fails the test when none
        // exists.
        return mappings(customTemplateId).stream().filter(m -> busFieldName.equals(m.get("busFieldName"))).findFirst().orElseThrow();
    }
}
