/*
 * Reads a PDF order form and fills one TransportData from its ruled tables.
 * parseWithSpreadsheetAlgorithm loads the document with PDFBox, runs Tabula's spreadsheet
 * extraction on each page, and passes every table row to parseRowData. parseRowData scans a row's
 * cells left to right and recognises a label by its text prefix. It copies either the text of the
 * cell to the label's right or the text after the first colon in the label cell itself into the
 * matching setter. The TransportData created per call is the only state, shared by all pages,
 * tables and rows of that call; main runs one parse and prints it.
 */
package com.branovik.oms.parse.cpcysjjd;

import cn.hutool.log.Log;

import com.branovik.base.util.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;

import technology.tabula.ObjectExtractor;
import technology.tabula.Page;
import technology.tabula.PageIterator;
import technology.tabula.RectangularTextContainer;
import technology.tabula.Table;
import technology.tabula.TextChunk;
import technology.tabula.extractors.SpreadsheetExtractionAlgorithm;

public class TabulaSpreadsheetParser {

    /**
     * Every row of every table on every page goes into the same TransportData, so a label that
     * appears again later overwrites the earlier value. An IOException is rethrown unchecked with
     * its message. Fields whose label never appears stay null.
     */
    public static TransportData parseWithSpreadsheetAlgorithm(String pdfPath) {
        TransportData data = new TransportData();
        // 加载 PDF 文档，结束时关闭
        try (PDDocument document = PDDocument.load(new File(pdfPath))) {
            // 创建 SpreadsheetExtractionAlgorithm 实例
            SpreadsheetExtractionAlgorithm spreadsheetExtractionAlgorithm = new SpreadsheetExtractionAlgorithm();
            // 创建 ObjectExtractor 对象以提取 PDF 文档中的文本
            ObjectExtractor objectExtractor = new ObjectExtractor(document);
            // 获取 PDF 文档中的页面迭代器
            PageIterator iterator = objectExtractor.extract();
            // Pages arrive in document order, and tables and rows keep the order the algorithm
            // returns them in, so for a repeated label the result holds the last one in that
            // order.
            while (iterator.hasNext()) {
                // 获取下一页
                Page page = iterator.next();
                // 使用 SpreadsheetExtractionAlgorithm 提取表格数据
                List<Table> tables = spreadsheetExtractionAlgorithm.extract(page);
                // 若提取到的表格列表不为空
                if (!tables.isEmpty()) {
                    // 遍历表格列表
                    tables.forEach(table -> {
                        // 获取表格的所有行
                        List<List<RectangularTextContainer>> rows = table.getRows();
                        // 遍历每一行
                        for (List<RectangularTextContainer> row : rows) {
                            // 调用 parseRowData 方法解析行数据
                            parseRowData(row, data);
                        }
                    });
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("订单解析失败：" + e.getMessage(), e);
        }
        return data;
    }




    // 按标签单元格匹配，值取自其后的单元格
    private static void parseRowData(List<RectangularTextContainer> row, TransportData data) {
        // 遍历单元格列表
        for (int i = 0; i < row.size(); i++) {
            RectangularTextContainer rectangularTextContainer = row.get(i);
            // Only carriage returns are removed, while newlines and surrounding spaces stay. A
            // label cell with leading spaces therefore fails every startsWith test, and a
            // multi-line value keeps its line breaks.
            String cell = rectangularTextContainer.getText().replace("\r", "");
            // 存在:的情况下
            if (cell.startsWith("无纸化编号:") && i + 1 < row.size()) {
                // 从下一个单元格中提取数据
                rectangularTextContainer = row.get(i + 1);
                // From here on, cell holds the neighbour's text, so the colon split below and
                // every later prefix test in this pass see the value, not the label. The loop also
                // visits that neighbour again as its own cell on the next pass.
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setPaperlessNumber(cell);
            }
            String trim = "";
            // trim is everything after the first ASCII colon, trimmed, or empty if there is none:
            // "备注: 轻放 " gives "轻放", while a full-width colon leaves it empty. It is fixed here, so
            // later branches that swap cell do not change it.
            if(cell.contains(":")){
                trim = cell.split(":", 2)[1].trim();
            }
            // These checks are separate ifs, each testing whatever cell holds at that point. The i
            // + 1 < row.size() guard means a label in a row's last cell sets nothing instead of
            // reading past the end.
            if (cell.startsWith("委托单号:") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setEntrustOrderNumber(cell);
            }
            if (cell.startsWith("货物标的") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setGoodsType(cell);
            }
            // These prefixes carry no colon, so any cell whose text merely begins with the label,
            // including a longer label, matches and takes its neighbour.
            if (cell.startsWith("数量") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setQuantity(cell);
            }
            if (cell.startsWith("委托方") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setConsignor(cell);
            }
            if (cell.startsWith("装车联系人") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setLoadingLinkman(cell);
            }
            if (cell.startsWith("装车地点") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setLoadingAddress(cell);
            }
            if (cell.startsWith("运输目的地") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setDestination(cell);
            }
            if (cell.startsWith("装车时间") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setLoadingTime(cell);
            }
            if (cell.startsWith("要求到达时间") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setRequiredArrivalTime(cell);
            }
            if (cell.startsWith("运输方式") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setTransportationMode(cell);
            }
            if (cell.startsWith("运输商") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setCarrier(cell);
            }
            if (cell.startsWith("车辆信息") && i + 1 < row.size()) {
                // vin码
                rectangularTextContainer = row.get(i + 1);
                // Uses the neighbour's separate text chunks instead of its joined text, so each
                // TextChunk becomes one entry in the VIN list.
                List<TextChunk> textElements = rectangularTextContainer.getTextElements();
                List<String> vinlist = new ArrayList<>();
                textElements.forEach(textChunk -> {
                    String text = textChunk.getText();
                    // 排除 车架号
                    if (!text.contains("车架号")) {
                        // Chunks containing 车架号 are dropped, and the rest are kept in order and
                        // untrimmed.
                        vinlist.add(text);
                    }
                });
                // Replaces any earlier list rather than adding to it, and may be empty if every
                // chunk was dropped. cell is not reassigned, so later tests still see the label
                // text.
                data.setVinList(vinlist);
            }
            // 备注兜底
            if (cell.startsWith("备注")) {
                // No neighbour is needed because the value is trim from this same cell. A "备注"
                // cell with no colon therefore stores an empty string and overwrites an earlier
                // remark.
                data.setRemarks(trim);
            }

            // 其他
            // 随车物品
            if (cell.startsWith("随车物品") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setAccompanyingItems(cell);
            }
            // 物资明细
            if (cell.startsWith("物资明细") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setMaterialDetails(cell);
            }
            // 收货单位
            if (cell.startsWith("收货单位") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setReceivingUnit(cell);
            }
            // 收车联系人
            if (cell.startsWith("收车联系人") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setReceivingLinkman(cell);
            }
            // 油量/公里数
            if (cell.startsWith("油量/公里数")) {
                // Same-cell value like remarks, e.g. "油量/公里数:半箱" stores "半箱"; only remarks and
                // these two fields read trim.
                data.setFuelOrKilometers(trim);
            } else if (cell.startsWith("外观/运输")) {
                data.setAppearanceOrTransportationNotes(trim);
            }

            // 底部
            // 委托人确认
            if (cell.startsWith("委托人确认") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setConsignorConfirmation(cell);
            }
            // 物流确认
            if (cell.startsWith("广汽商贸物流确认") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setGshlConfirmation(cell);
            }
            // 收车人确认
            if (cell.startsWith("收车人确认") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setReceivingPersonConfirmation(cell);
            }
            // 销售公司确认
            if (cell.startsWith("销售公司确认") && i + 1 < row.size()) {
                rectangularTextContainer = row.get(i + 1);
                cell=  rectangularTextContainer.getText().replace("\r", "");
                data.setSalesCompanyConfirmation(cell);
            }
        }
    }




    /**
     * Runs one parse on a fixed local path and prints the result twice, directly and as JSON
     * through the hutool logger. A load failure ends it with the RuntimeException from the parser.
     */
    public static void main(String[] args) throws IOException {
        String pdfPath = "E:\\Program Files\\WXWork\\0000000000000000\\Cache\\File\\2025-05\\aa.pdf";
        TransportData transportData = parseWithSpreadsheetAlgorithm(pdfPath);
        System.out.println(transportData);
        Log.get().info(JsonUtil.toJson(transportData));
    }
}
