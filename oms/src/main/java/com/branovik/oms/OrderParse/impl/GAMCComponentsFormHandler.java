/*
 * Reads an order form into a flat map from label text to value. Both parsePdf overloads convert
 * their input to a PDFBox document through FileConvertUtil. parsePdfTableData then walks each page
 * with Tabula's spreadsheet extraction and hands each table row to parseRowData. parseRowData
 * matches known label cells and writes the matching text into one HashMap shared across the whole
 * document. The image path skips the table parsing and passes the files, with this form's
 * description string, to FileConvertUtil.parseImageFile. Type code, title and description all come
 * from the same OrderParseConfig enum entry.
 */
package com.branovik.oms.OrderParse.impl;

import com.branovik.oms.OrderParse.OrderParseHandler;
import com.branovik.oms.config.OrderParseConfig;
import com.branovik.tms.utils.FileConvertUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

import technology.tabula.ObjectExtractor;
import technology.tabula.Page;
import technology.tabula.PageIterator;
import technology.tabula.RectangularTextContainer;
import technology.tabula.Table;
import technology.tabula.TextChunk;
import technology.tabula.extractors.SpreadsheetExtractionAlgorithm;

/**
 * Holds no instance state, only a static logger, so one Spring singleton can serve concurrent
 * calls; each parse builds its own map.
 */
@Service
public class GAMCComponentsFormHandler implements OrderParseHandler {

    private static final Logger logger = LoggerFactory.getLogger(GAMCComponentsFormHandler.class);

    @Override
    public String getType() {
        return OrderParseConfig.OrderParseHandlerDict.GAMC_COMPONENTS_FORM.getCode();
    }

    @Override
    public String getTitle() {
        return OrderParseConfig.OrderParseHandlerDict.GAMC_COMPONENTS_FORM.getTitle();
    }

    @Override
    public String getDifyDescription() {
        // The description is also sent with the images in parseByDify, so editing this enum entry
        // changes what the image parser receives.
        return OrderParseConfig.OrderParseHandlerDict.GAMC_COMPONENTS_FORM.getDifyDescription();
    }

    /**
     * Both parsePdf overloads wrap IOException in an unchecked exception whose message carries the
     * original text. The converted document's ruled tables are read by parsePdfTableData.
     */
    @Override
    public Map<String, Object> parsePdf(MultipartFile multipartFile){
        // The document is closed when the block exits, after parsing has finished; the returned
        // map holds only Strings and lists of Strings, so nothing in it refers back to the closed
        // document.
        try (PDDocument document = FileConvertUtil.convertToPdf(multipartFile)) {
            return parsePdfTableData(document);
        } catch (IOException e) {
            throw new RuntimeException("订单解析失败：" + e.getMessage());
        }        
    }

    @Override
    public Map<String, Object> parsePdf(byte[] pdfBytes) {
        // This is the same flow as the upload overload; only the conversion input differs.
        try (PDDocument document = FileConvertUtil.convertToPdf(pdfBytes)) {
            return parsePdfTableData(document);
        } catch (IOException e) {
            throw new RuntimeException("订单解析失败：" + e.getMessage());
        }  
    }

    @Override
    public Map<String, Object> parseByDify(List<MultipartFile> multipartFiles) {
        // The label matching in parseRowData is not applied on this path; the result is whatever
        // parseImageFile returns.
        return FileConvertUtil.parseImageFile(multipartFiles, getDifyDescription());
    }

    private Map<String, Object> parsePdfTableData(PDDocument document)  {
        // One map is shared by all pages and tables; a label found again later overwrites the
        // earlier value because put replaces it.
        Map<String,Object> dataMap = new HashMap<>();
        // Spreadsheet mode builds tables from ruling lines, so cells follow the form's drawn grid;
        // a page without such lines yields no tables and adds nothing to the map.
        SpreadsheetExtractionAlgorithm spreadsheetExtractionAlgorithm = new SpreadsheetExtractionAlgorithm();
        ObjectExtractor objectExtractor = new ObjectExtractor(document);
        PageIterator pageIterator = objectExtractor.extract();
        while (pageIterator.hasNext()) {
            Page page = pageIterator.next();
            List<Table> tables = spreadsheetExtractionAlgorithm.extract(page);
            if (!tables.isEmpty()) {
                tables.forEach(table -> {
                    List<List<RectangularTextContainer>> rows = table.getRows();
                    // Rows are handled one at a time, so a label can only be paired with a value
                    // cell in the same row.
                    for(List<RectangularTextContainer> row:rows){
                        parseRowData(row, dataMap);
                    }
                });
            }
        }
        return dataMap;
    }

    /**
     * Scans the row left to right; when a cell starts with a known label, the text of the cell at
     * i+1 is stored under that label, provided i+1 is inside the row. For a row ["装车地点", "A仓"],
     * i=0 stores "A仓" and i=1 then tests "A仓" against the labels. A label in the last cell of a
     * row gets no neighbour value.
     */
    private void parseRowData(List<RectangularTextContainer> row,Map<String,Object> dataMap){
        for (int i = 0; i < row.size(); i++) {
            RectangularTextContainer rectangularTextContainer = row.get(i);
            // Carriage returns are removed before matching and storing, while line feeds stay in
            // the text.
            String cell = rectangularTextContainer.getText().replace("\r", "");
            // After this match, cell holds the neighbour's text, so the checks below, including
            // the colon split, run against that value rather than the label.
            if (cell.startsWith("无纸化编号:") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("无纸化编号",cell);
            }
            // trim is the text after the first colon of the current cell, or empty when there is
            // no colon; the split limit of 2 keeps later colons, so "备注: 10:30送达" gives "10:30送达".
            String trim = "";
            if(cell.contains(":")){
                trim = cell.split(":", 2)[1].trim();
            }
            if (cell.startsWith("委托单号:") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("委托单号",cell);
            }
            if (cell.startsWith("货物标的") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("货物标的",cell);
            }
            if (cell.startsWith("数量") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("数量",cell);
            }
            if (cell.startsWith("委托方") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("委托方",cell);
            }
            if (cell.startsWith("装车联系人") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("装车联系人",cell);
            }
            if (cell.startsWith("装车地点") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("装车地点",cell);
            }
            if (cell.startsWith("运输目的地") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("运输目的地",cell);
            }
            if (cell.startsWith("装车时间") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("装车时间",cell);
            }
            if (cell.startsWith("要求到达时间") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("要求到达时间",cell);
            }
            if (cell.startsWith("运输方式") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("运输方式",cell);
            }
            if (cell.startsWith("运输商") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("运输商",cell);
            }
            // Unlike the other labels, this one stores a List<String>, with one entry per text
            // chunk of the neighbouring cell. Any chunk containing "车架号" is skipped, so a header
            // chunk plus two other chunks gives two entries. cell is not reassigned here.
            if (cell.startsWith("车辆信息") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                List<TextChunk> textElements = nextCell.getTextElements();
                List<String> vinList = new ArrayList<>();
                textElements.forEach(textElement -> {
                    String text = textElement.getText();
                    if (!text.contains("车架号")) {
                        vinList.add(text);
                    }
                });
              dataMap.put("车辆信息",vinList);
            }
            // This label and the 油量/公里数 and 外观/运输 labels below take their value from the same
            // cell, after the colon, and need no neighbour. A matching cell without a colon stores
            // an empty string.
            if (cell.startsWith("备注")) {
                dataMap.put("备注",trim);
            }
            if (cell.startsWith("随车物品") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("随车物品",cell);
            }
            if (cell.startsWith("物资明细") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("物资明细",cell);
            }
            if (cell.startsWith("收货单位") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("收货单位",cell);
            }
            if (cell.startsWith("收车联系人") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("收车联系人",cell);
            }
            if (cell.startsWith("油量/公里数")) {
                dataMap.put("油量/公里数",trim);
            }
            if (cell.startsWith("外观/运输")) {
                dataMap.put("外观/运输",trim);
            }
            // The confirmation labels at the end of the form follow the neighbour-cell rule, so a
            // confirmation cell that ends its row stores nothing.
            if (cell.startsWith("委托人确认") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("委托人确认",cell);
            }
            if (cell.startsWith("广汽商贸物流确认") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("广汽商贸物流确认",cell);
            }
            if (cell.startsWith("收车人确认") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("收车人确认",cell);
            }
            if (cell.startsWith("销售公司确认") && i+1 < row.size()) {
                RectangularTextContainer nextCell = row.get(i+1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("销售公司确认",cell);
            }
        }
    }
}
