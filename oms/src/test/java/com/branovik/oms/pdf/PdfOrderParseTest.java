/*
 * Checks the PDF order parsing endpoints and TabulaSpreadsheetParser against the transport form
 * resource and a generated table. parse posts the resource as multipart to /order/parse/pdf/{type}
 * and answers the label-to-value map, and both handler types are expected to give the same map.
 * writeTable draws a ruled grid with PDFBox, so a test can place a label in the last cell of a row
 * and check that the endpoints and the parser skip it.
 */
package com.branovik.oms.pdf;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.branovik.oms.parse.cpcysjjd.TabulaSpreadsheetParser;
import com.branovik.oms.parse.cpcysjjd.TransportData;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.util.LinkedMultiValueMap;

/**
 * PDF order parsing: the handlers and the ruled-table labels they read from
 * src/test/resources/pdf/transport-form.pdf (page 1 has every label, page 2 repeats 数量 and 委托方).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ActiveProfiles("test")
class PdfOrderParseTest {

    /**
     * It is sent as a multipart file part, and getFile in the parser test needs it to be a plain
     * file on the classpath, not an entry inside a jar.
     */
    static final ClassPathResource PDF = new ClassPathResource("pdf/transport-form.pdf");

    @Autowired
    TestRestTemplate rest;

    Map<String, Object> parse(String type) {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", PDF);
        return rest.postForObject("/order/parse/pdf/" + type, form, Map.class);
    }

    @Test
    void listsBothHandlers() {
        List<Map<String, String>> handlers = rest.getForObject("/order/parse/handlerList", List.class);
        // containsExactly also fixes the order: productTransportForm first, then
        // GAMCComponentsForm, each with its title equal to its difyDescription.
        assertThat(handlers).containsExactly(
                Map.of("type", "productTransportForm", "title", "产品车运输交接单", "difyDescription", "产品车运输交接单"),
                Map.of("type", "GAMCComponentsForm", "title", "GAMC国产零部件订单", "difyDescription", "GAMC国产零部件订单"));
    }

    @Test
    void productTransportFormReadsTheLabelsOfTheRuledTables() {
        Map<String, Object> data = parse("productTransportForm");
        // hasSize(24) means more labels are present than the ones named here.
        assertThat(data).containsEntry("无纸化编号", "WZ-5001").containsEntry("委托单号", "WT-5001")
                .containsEntry("货物标的", "产品车").containsEntry("装车地点", "广州番禺").containsEntry("运输目的地", "武汉汉阳")
                .containsEntry("要求到达时间", "2025-05-23").containsEntry("运输商", "顺达物流").containsEntry("随车物品", "钥匙2把")
                .containsEntry("收车联系人", "李四").containsEntry("广汽商贸物流确认", "赵六").containsEntry("销售公司确认", "孙八")
                // chunks with 车架号 are left out of the vehicle list
                .containsEntry("车辆信息", List.of("LVHRS5001", "LVHRS5002"))
                // same-cell labels: the text after the first colon, trimmed; no colon gives ""
                .containsEntry("备注", "10:00 前送达").containsEntry("油量/公里数", "1/2, 15km").containsEntry("外观/运输", "")
                // a label seen again in a later table overwrites the earlier value
                .containsEntry("数量", "3台").containsEntry("委托方", "月湾汽车销售公司")
                .hasSize(24);
    }

    @Test
    void gamcComponentsFormReadsTheDocument() {
        // Two requests, one per type, are compared as whole maps.
        assertThat(parse("GAMCComponentsForm")).isEqualTo(parse("productTransportForm"));
    }

    @Test
    void tabulaParserReadsTheFileItNames() throws Exception {
        // The parser takes a file system path rather than a stream.
        TransportData data = TabulaSpreadsheetParser.parseWithSpreadsheetAlgorithm(PDF.getFile().getPath());
        assertThat(data.getEntrustOrderNumber()).isEqualTo("WT-5001");
        assertThat(data.getVinList()).containsExactly("LVHRS5001", "LVHRS5002");
        assertThat(data.getRemarks()).isEqualTo("10:00 前送达");
        assertThat(data.getQuantity()).isEqualTo("3台");
        // a file that can't be opened is reported, not given as empty data
        assertThatThrownBy(() -> TabulaSpreadsheetParser.parseWithSpreadsheetAlgorithm("no-such.pdf"))
                .hasMessageContaining("no-such.pdf");
    }

    @Test
    void aLabelInTheLastCellOfARowIsSkipped(@TempDir Path dir) throws Exception {
        // JUnit creates the temp directory and removes it after the test.
        File pdf = dir.resolve("last-label.pdf").toFile();
        // rows 委托单号: | WT-9001 and 备注: 急 | 收货单位, whose value is in no cell beside it
        writeTable(pdf, new String[][] {{"abcd:", "WT-9001"}, {"ef: g", "hicj"}});
        // Both handler types must answer only the two pairs, because the third label has no cell
        // to its right.
        for (String type : List.of("productTransportForm", "GAMCComponentsForm")) {
            LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
            form.add("file", new FileSystemResource(pdf));
            assertThat(rest.postForObject("/order/parse/pdf/" + type, form, Map.class))
                    .isEqualTo(Map.of("委托单号", "WT-9001", "备注", "急"));
        }
        TransportData data = TabulaSpreadsheetParser.parseWithSpreadsheetAlgorithm(pdf.getPath());
        assertThat(data.getEntrustOrderNumber()).isEqualTo("WT-9001");
        assertThat(data.getRemarks()).isEqualTo("急");
        // null rather than empty: the skipped label sets nothing on the data.
        assertThat(data.getReceivingUnit()).isNull();
    }

    /** A ruled table, one 150x30 cell per text, in Helvetica whose ToUnicode reads a..j as 委托单号备注急收货位. */
    static void writeTable(File file, String[][] cells) throws Exception {
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            // A ToUnicode CMap with a one-byte code space and ten bfchar entries, each mapping a
            // byte code to a Unicode code point.
            String cmap = "begincmap 1 begincodespacerange <00> <FF> endcodespacerange 10 beginbfchar <61> <59D4> <62> <6258>"
                    + " <63> <5355> <64> <53F7> <65> <5907> <66> <6CE8> <67> <6025> <68> <6536> <69> <8D27> <6A> <4F4D> endbfchar endcmap";
            COSDictionary dict = new COSDictionary();
            dict.setItem(COSName.TYPE, COSName.FONT);
            dict.setItem(COSName.SUBTYPE, COSName.TYPE1);
            dict.setName(COSName.BASE_FONT, "Helvetica");
            // WinAnsiEncoding lets showText take the ASCII letters and draw Helvetica glyphs,
            // while the ToUnicode stream decides the text that extractors read.
            dict.setItem(COSName.ENCODING, COSName.WIN_ANSI_ENCODING);
            dict.setItem(COSName.TO_UNICODE, new PDStream(doc, new ByteArrayInputStream(cmap.getBytes())));
            // The font is built from this dictionary instead of a standard font so that the custom
            // ToUnicode entry is used.
            PDType1Font font = new PDType1Font(dict);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                for (int r = 0; r < cells.length; r++) {
                    for (int c = 0; c < cells[r].length; c++) {
                        // Cell (r, c) has its lower-left corner at x = 100 + 150c and y = 700 -
                        // 30r, so row 0 sits above row 1; for example, cell (1, 1) spans x 250 to
                        // 400 and y 670 to 700.
                        cs.addRect(100 + 150 * c, 700 - 30 * r, 150, 30);
                        // Stroking each rectangle draws the ruling lines that the spreadsheet
                        // algorithm detects as cell borders.
                        cs.stroke();
                        cs.beginText();
                        cs.setFont(font, 12);
                        // Text starts 5 points right of and 10 points above the cell's lower-left
                        // corner, inside its 30-point height.
                        cs.newLineAtOffset(105 + 150 * c, 710 - 30 * r);
                        cs.showText(cells[r][c]);
                        cs.endText();
                    }
                }
            }
            // The document is saved after the content stream has been closed, so the page content
            // is complete.
            doc.save(file);
        }
    }
}
