/*
 * Checks the PDF variant of custom import templates over HTTP against the application on its
 * defined port: saving a template, importing an order, recognising the PDF into business-object
 * attribute names and saving the result. saveTemplate copies the PDF held by PdfOrderParseTest
 * into the configured file store under a random key. It saves a template whose fileJson points at
 * that file and reads the new id back by key. When asked to link, it fills each mapping row from
 * the template field with the same name and parent, then writes all rows back. Each test builds
 * its own template, so no test depends on another having run.
 */
package com.branovik.oms.pdf;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.util.LinkedMultiValueMap;

/**
 * PDF import templates: BO definition src/test/resources/bo/pdfTransportOrder.json and the Dify
 * stand-in's answer src/test/resources/dify/产品车运输交接单.json.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ActiveProfiles("test")
class PdfTemplateTest {

    /**
     * Base path of the custom template controller; the field and mapping controllers are addressed
     * by their own paths.
     */
    static final String API = "/omsImportCustomTemplate/v1/";
    static final ObjectMapper JSON = new ObjectMapper();

    @Autowired
    TestRestTemplate rest;

    /**
     * Directory the server reads uploaded files from; the test writes the PDF there itself,
     * because saving reads the file through its fileId.
     */
    @Value("${stub.file-store}")
    String fileStore;

    /** Saves a PDF template whose file is put into the file store; linked: each mapping row gets the template field of its name. */
    String saveTemplate(boolean linked) throws Exception {
        // A random key keeps repeated runs apart, since a key already held by another template is
        // refused on save.
        String key = "pdf5_" + UUID.randomUUID();
        // Creates the store on a first run; Files.copy would fail on a missing directory, and also
        // on an existing target, which the random key avoids.
        Files.createDirectories(Paths.get(fileStore));
        Files.copy(PdfOrderParseTest.PDF.getInputStream(), Paths.get(fileStore, key + ".pdf"));
        // The fileId inside fileJson equals the key, so the server finds the file copied above as
        // key + ".pdf".
        Map<String, String> template = Map.of("name", "交接单", "key", key, "form", "pdf", "busTemplateId", "pdfTransportOrder",
                "parseHandlerCode", "productTransportForm", "fileJson", "[{\"name\":\"交接单.pdf\",\"response\":{\"fileId\":\"" + key + "\"}}]");
        assertThat(rest.postForObject(API + "save", template, JsonNode.class).get("state").asBoolean()).isTrue();
        // Filters on the key_ column with one row per page; if nothing matches, at() yields a
        // missing node and the id becomes an empty string.
        String query = "{\"pageBean\":{\"page\":1,\"pageSize\":1},\"querys\":[{\"property\":\"key_\",\"value\":\"" + key + "\",\"operation\":\"EQUAL\",\"relation\":\"AND\"}]}";
        String id = rest.postForObject(API + "query", json(query), JsonNode.class).at("/rows/0/id").asText();
        if (linked) {
            // Template fields are fetched once and matched against every mapping row below.
            JsonNode fields = rest.getForObject("/omsCustomTemplateField/v1/getByTemplate/" + id, JsonNode.class);
            List<JsonNode> rows = new ArrayList<>();
            rest.getForObject("/omsCustomTransField/v1/getByTemplate/" + id, JsonNode.class).forEach(row -> {
                fields.forEach(f -> {
                    // A row is linked only when both the field name and the parent match, so a
                    // sub-table column such as 车架号 under 车辆明细 links to its own field and not to a
                    // top-level one.
                    if (f.get("templateField").equals(row.get("busFieldName")) && f.get("parentField").equals(row.get("parentFieldName"))) {
                        ((ObjectNode) row).set("customFieldId", f.get("id"));
                        ((ObjectNode) row).set("customFieldName", f.get("templateField"));
                    }
                });
                // Every row is kept, matched or not, so saveBatch rewrites the full set and
                // unmatched rows stay unlinked.
                rows.add(row);
            });
            rest.postForObject("/omsCustomTransField/v1/saveBatch", rows, JsonNode.class);
        }
        return id;
    }

    /**
     * Marks the body as JSON so the hand-written query strings are read as JSON and not as plain
     * text.
     */
    static HttpEntity<String> json(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return new HttpEntity<>(body, headers);
    }

    /**
     * The part name differs by endpoint: importOrder takes "files", recognitionPdfToBo takes
     * "file".
     */
    LinkedMultiValueMap<String, Object> pdfForm(String part) {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add(part, PdfOrderParseTest.PDF);
        return form;
    }

    JsonNode importOrder(String id) {
        LinkedMultiValueMap<String, Object> form = pdfForm("files");
        form.add("type", "custom");
        form.add("templateId", id);
        // Only the "value" node is returned; callers read form, list, head, subHead and fileId
        // from it.
        return rest.postForObject(API + "importOrder", form, JsonNode.class).get("value");
    }

    @Test
    void saveMakesFieldsFromTheRecognisedPdfAndAMappingRowPerBoAttribute() throws Exception {
        String id = saveTemplate(false);
        List<String> fields = new ArrayList<>();
        rest.getForObject("/omsCustomTemplateField/v1/getByTemplate/" + id, JsonNode.class)
                .forEach(f -> fields.add(f.get("parentField").asText("") + "/" + f.get("templateField").asText()));
        // Recognition yields five fields, including 备注 and 颜色; asText("") turns a missing parent
        // into an empty prefix, so top-level fields read "/name".
        assertThat(fields).containsExactlyInAnyOrder("/委托单号", "/委托方", "/备注", "车辆明细/车架号", "车辆明细/颜色");
        List<String> mappings = new ArrayList<>();
        rest.getForObject("/omsCustomTransField/v1/getByTemplate/" + id, JsonNode.class)
                .forEach(f -> mappings.add(f.get("parentFieldName").asText("") + "/" + f.get("busFieldName").asText()));
        // Mapping rows come from the business-object definition and not from the recognised
        // fields, so 备注 and 颜色 get no row.
        assertThat(mappings).containsExactlyInAnyOrder("/委托单号", "/委托方", "车辆明细/车架号");
    }

    @Test
    void importOrderGivesOneRowThroughTheMappingsWithTheBoHeads() throws Exception {
        JsonNode value = importOrder(saveTemplate(true));
        assertThat(value.get("form").asText()).isEqualTo("pdf");
        // One row keyed by the template's own field names, with the sub-table as an array of rows;
        // fields without a mapping, such as 备注, are absent.
        assertThat(value.get("list")).isEqualTo(JSON.readTree(
                "[{\"委托方\":\"星河汽车销售公司\",\"委托单号\":\"WT-5001\",\"车辆明细\":[{\"车架号\":\"LVHRS5001\"},{\"车架号\":\"LVHRS5002\"}]}]"));
        // Head entries carry the attribute names in the definition's order, which containsExactly
        // checks.
        assertThat(value.at("/head").findValuesAsText("name")).containsExactly("orderNo", "consignor");
        assertThat(value.at("/subHead/车辆明细").findValuesAsText("name")).containsExactly("vin");
        assertThat(value.get("fileId").asText()).isNotEmpty();
    }

    @Test
    void recognitionPdfToBoKeysTheValuesByBoAttributeNames() throws Exception {
        String id = saveTemplate(true);
        // The template is named by a query parameter while the PDF goes as a multipart part.
        JsonNode answer = rest.postForObject(API + "recognitionPdfToBo?templateId=" + id, pdfForm("file"), JsonNode.class);
        assertThat(answer.get("value")).isEqualTo(JSON.readTree(
                "{\"orderNo\":\"WT-5001\",\"consignor\":\"星河汽车销售公司\",\"sub_vehicle\":[{\"vin\":\"LVHRS5001\"},{\"vin\":\"LVHRS5002\"}]}"));

        // Switching form_ to excel through updateData makes the same template refuse PDF
        // recognition, with state false and the message below.
        rest.getForObject(API + "updateData?ids=" + id + "&field=form_&value=excel", JsonNode.class);
        answer = rest.postForObject(API + "recognitionPdfToBo?templateId=" + id, pdfForm("file"), JsonNode.class);
        assertThat(answer.get("state").asBoolean()).isFalse();
        assertThat(answer.get("message").asText()).isEqualTo("模板不是pdf模板");
    }

    @Test
    void saveResPostsEachRowToTheBoAndRecordsTheResultFile() throws Exception {
        String id = saveTemplate(true);
        JsonNode imported = importOrder(id);
        String fileId = imported.get("fileId").asText();
        // The imported list is posted back unchanged; saveRes re-keys each row by attribute name
        // before posting it.
        JsonNode answer = rest.postForObject(API + "saveRes?type=custom&fileId=" + fileId + "&templateId=" + id,
                json(imported.get("list").toString()), JsonNode.class);
        assertThat(answer.get("state").asBoolean()).isTrue();
        assertThat(answer.get("message").asText()).isEqualTo("导入成功");
        // The import record is found through import_file_, which holds the fileId returned by
        // importOrder.
        String query = "{\"pageBean\":{\"page\":1,\"pageSize\":1},\"querys\":[{\"property\":\"import_file_\",\"value\":\"" + fileId + "\",\"operation\":\"EQUAL\",\"relation\":\"AND\"}]}";
        JsonNode record = rest.postForObject("/omsImportRecords/v1/query", json(query), JsonNode.class).at("/rows/0");
        // dataJson holds the rows keyed by attribute names, sub-table included.
        assertThat(record.get("dataJson").asText()).contains("\"sub_vehicle\":[{\"vin\":\"LVHRS5001\"}", "\"orderNo\":\"WT-5001\"");
        // Searches the whole store recursively, since the result workbook's location is not given;
        // try-with-resources closes the directory stream.
        try (Stream<Path> files = Files.walk(Paths.get(fileStore))) {
            assertThat(files.map(p -> p.getFileName().toString())).contains(record.get("outFile").asText() + ".xlsx");
        }
    }
}
