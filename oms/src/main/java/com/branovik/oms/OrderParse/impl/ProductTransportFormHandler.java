/*
 * Pulls labelled fields out of a product-vehicle transport handover form and returns them as a map
 * from each Chinese label to its value. Both parsePdf overloads turn their input into a
 * PDDocument, close it when done, and pass it to parsePdfTableData, which walks every ruled table
 * on every page row by row. parseRowData then spots label cells and stores either the cell to the
 * right or the text after the label's colon. Image uploads skip table parsing and go to
 * FileConvertUtil with this form's description.
 */
package com.branovik.oms.OrderParse.impl;

import com.branovik.dify.feignclient.ChatMessagesClient;
import com.branovik.oms.OrderParse.OrderParseHandler;
import com.branovik.oms.config.OrderParseConfig;
import com.branovik.tms.utils.FileConvertUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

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
 * Registered as a Spring bean so OrderParseConfig can inject it and file it under the code that
 * getType returns.
 */
@Service
public class ProductTransportFormHandler implements OrderParseHandler {
    @Resource
    ChatMessagesClient chatMessagesClient;
    private static final Logger logger = LoggerFactory.getLogger(ProductTransportFormHandler.class);
    /**
     * The returned code is the key this handler is stored under in the orderParseHanderMap bean.
     */
    @Override
    public String getType() {
        return OrderParseConfig.OrderParseHandlerDict.PRODUCT_TRANSPORT_FORM.getCode();
    }

    @Override
    public String getTitle() {
        return OrderParseConfig.OrderParseHandlerDict.PRODUCT_TRANSPORT_FORM.getTitle();
    }

    @Override
    public String getDifyDescription() {
        return OrderParseConfig.OrderParseHandlerDict.PRODUCT_TRANSPORT_FORM.getDifyDescription();
    }

    /**
     * try-with-resources closes the converted document even when table extraction throws.
     */
    @Override
    public Map<String, Object> parsePdf(MultipartFile multipartFile) {
        try (PDDocument document = FileConvertUtil.convertToPdf(multipartFile)) {
            return parsePdfTableData(document);

        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, keeping its message after the fixed
            // prefix.
            throw new RuntimeException("订单解析失败："+e.getMessage());
        }
    }

    @Override
    public Map<String, Object> parsePdf(byte[] bytes) {
        try (PDDocument document = FileConvertUtil.convertToPdf(bytes)) {
            return parsePdfTableData(document);

        } catch (IOException e) {
            throw new RuntimeException("订单解析失败："+e.getMessage());
        }
    }

    /**
     * No table extraction happens here; the form's description is passed along so the
     * image-parsing path can tell which form it is reading.
     */
    @Override
    public Map<String, Object> parseByDify(List<MultipartFile> multipartFiles) {
        return FileConvertUtil.parseImageFile(multipartFiles,getDifyDescription());
    }

    /**
     * One map collects fields from all pages and tables, so a label seen again later overwrites
     * the earlier value; a document with no ruled tables yields an empty map.
     */
    private Map<String, Object> parsePdfTableData(PDDocument document) {
        Map<String, Object> dataMap = new HashMap<>();

        SpreadsheetExtractionAlgorithm spreadsheetExtractionAlgorithm = new SpreadsheetExtractionAlgorithm();

        ObjectExtractor objectExtractor = new ObjectExtractor(document);
        PageIterator pageIterator = objectExtractor.extract();
        while (pageIterator.hasNext()){
            Page page = pageIterator.next();
            // The spreadsheet algorithm finds only tables drawn with ruling lines, and each row it
            // returns is a list of cells in left-to-right order.
            List<Table> tables = spreadsheetExtractionAlgorithm.extract(page);
            if(!tables.isEmpty()){
                tables.forEach(table -> {
                    List<List<RectangularTextContainer>> rows = table.getRows();
                    for (List<RectangularTextContainer> row : rows) {
                        parseRowData(row, dataMap);
                    }
                });
            }
        }
        return dataMap;
    }

    /**
     * Fills dataMap in place. Most labels take their value from the cell directly to the right and
     * are skipped when the label is the last cell in the row.
     */
    private void parseRowData(List<RectangularTextContainer> row, Map<String, Object> dataMap) {
        for (int i = 0; i < row.size(); i++) {
            RectangularTextContainer rectangularTextContainer = row.get(i);
            // Carriage returns are removed so that multi-line cell text still matches by prefix
            // and is stored without them.
            String cell = rectangularTextContainer.getText().replace("\r", "");
            //提取无纸化编号
            if(cell.startsWith("无纸化编号:") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("无纸化编号",cell);
            }
            // trim stays empty when there is no ASCII colon; a full-width colon does not count as
            // one.
            String trim = "";
            if(cell.contains(":")){
                // The limit of 2 keeps any later colons in the value, so "备注: a:b" gives "a:b".
                trim= cell.split(":",2)[1].trim();
            }
            //委托单号
            if(cell.startsWith("委托单号:") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("委托单号",cell);
            }


            //货物标的
            if(cell.startsWith("货物标的") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("货物标的",cell);
            }
            //数量
            if(cell.startsWith("数量") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("数量",cell);
            }
            //委托方
            if(cell.startsWith("委托方") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("委托方",cell);
            }


            //装车联系人
            if(cell.startsWith("装车联系人") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("装车联系人",cell);


            }
            //装车地点
            if(cell.startsWith("装车地点") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("装车地点",cell);
            }
            //运输目的地
            if(cell.startsWith("运输目的地") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("运输目的地",cell);
            }
            //装车时间
            if(cell.startsWith("装车时间") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("装车时间",cell);
            }
            //要求到达时间
            if(cell.startsWith("要求到达时间") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("要求到达时间",cell);
            }
            //运输方式
            if(cell.startsWith("运输方式") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("运输方式",cell);
            }
            //运输商
            if(cell.startsWith("运输商") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("运输商",cell);
            }
            //车辆信息
            if(cell.startsWith("车辆信息") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                // The cell is read chunk by chunk instead of as one string, so each text chunk
                // becomes its own list entry.
                List<TextChunk> textElements = nextCell.getTextElements();
                List<String> VinList = new ArrayList<>();
                textElements.forEach(textElement -> {
                    String text = textElement.getText();
                    // Chunks that contain the frame-number heading are dropped, so the list holds
                    // only the chunks that follow it.
                    if(!text.contains("车架号")){
                        VinList.add(text);
                    }
                });
                dataMap.put("车辆信息",VinList);
            }
            //备注

            if(cell.startsWith("备注")){
                dataMap.put("备注",trim);
            }
            //随车物品
            if(cell.startsWith("随车物品") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("随车物品",cell);
            }
            //物资明细
            if(cell.startsWith("物资明细") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("物资明细",cell);
            }
            //收货单位
            if(cell.startsWith("收货单位") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("收货单位",cell);
            }
            //收车联系人
            if(cell.startsWith("收车联系人") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("收车联系人",cell);
            }
            //油量/公里数
            if(cell.startsWith("油量/公里数")){
                dataMap.put("油量/公里数",trim);
            }
            //外观/运输
            if(cell.startsWith("外观/运输")){
                dataMap.put("外观/运输",trim);
            }

            //委托人确认
            if(cell.startsWith("委托人确认") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("委托人确认",cell);
            }

            //物流确认
            if(cell.startsWith("广汽商贸物流确认") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("广汽商贸物流确认",cell);
            }
            //收车人确认
            if(cell.startsWith("收车人确认") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("收车人确认",cell);
            }

            //销售公司确认
            if(cell.startsWith("销售公司确认") && i + 1 < row.size()){
                RectangularTextContainer nextCell = row.get(i + 1);
                cell = nextCell.getText().replace("\r", "");
                dataMap.put("销售公司确认",cell);
            }
        }
    }
}
