/*
 * Static helpers for file and spreadsheet handling. The fileJson parsers read a JSON array of
 * uploaded-file objects and join one property from each element into a comma-separated string,
 * returning "" for empty input. readExcel loads the first sheet of an .xls or .xlsx byte array and
 * returns the header row's text, converting each cell with getCellValueOfCellType.
 * createSXSSFWorkbook builds a streaming workbook through createSheetForMap, which writes a bold
 * header row from fieldMap's labels and hands the records to appendRow, which maps each header
 * label back to its key. downloadExcel streams bytes to an HTTP response as an attachment, and the
 * remaining helpers split PDFs into images and normalize date strings.
 */
package com.branovik.oms.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.exception.RequiredException;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.base.util.time.TimeUtil;
import com.branovik.tms.utils.FileConvertUtil;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.web.multipart.MultipartFile;

public class OmsUtil {

	/**
	 * 解析dd控件文件json，获取其中的文件id
	 *
	 * @param fileJson
	 * @return
	 */
	public static String parseFileJsonId(String fileJson) {
		// Stays "" when the input is empty or no element yields a non-empty fileId, so callers get
		// "" rather than null in those cases.
		String fileId = "";
		if (StringUtil.isNotEmpty(fileJson)) {
			try {
				List<String> ids = new ArrayList<>();
				// The input must be a JSON array whose elements hold a response object, e.g.
				// [{"response":{"fileId":"f1"}},{"response":{"fileId":"f2"}}] gives "f1,f2".
				ArrayNode arrayNode = (ArrayNode) JsonUtil.toJsonNode(fileJson);
				if (BeanUtils.isNotEmpty(arrayNode)) {
					Iterator<JsonNode> iterator = arrayNode.iterator();
					while (iterator.hasNext()) {
						JsonNode jsonNode = iterator.next();
						String id = JsonUtil.getString(jsonNode.get("response"), "fileId");
						if (StringUtil.isNotEmpty(id)) {
							ids.add(id);
						}
					}
				}
				if (BeanUtils.isNotEmpty(ids)) {
					fileId = StringUtil.join(ids, ",");
				}
			} catch (IOException e) {
				// Parse failures surface as an unchecked exception, so callers need no IOException
				// handling.
				throw new RuntimeException(e);
			}
		}
		return fileId;
	}

	/**
	 * 解析dd控件文件json，获取其中的文件名
	 *
	 * @param fileJson
	 * @param containsExtension 是否包含拓展名
	 * @return
	 */
	public static String parseFileJsonName(String fileJson, boolean containsExtension) {
		String fileName = "";
		if (StringUtil.isNotEmpty(fileJson)) {
			try {
				List<String> names = new ArrayList<>();
				ArrayNode arrayNode = (ArrayNode) JsonUtil.toJsonNode(fileJson);
				if (BeanUtils.isNotEmpty(arrayNode)) {
					Iterator<JsonNode> iterator = arrayNode.iterator();
					while (iterator.hasNext()) {
						JsonNode jsonNode = iterator.next();
						// Unlike parseFileJsonId, the name is read from the element itself, not
						// from its response object.
						String name = JsonUtil.getString(jsonNode, "name");
						if (StringUtil.isNotEmpty(name)) {
							// Only the text after the last dot is stripped, so "report.v2.pdf"
							// becomes "report.v2" and a name with no dot is kept whole.
							if (!containsExtension && name.lastIndexOf(".") >= 0) {
								name = name.substring(0, name.lastIndexOf("."));
							}
							names.add(name);
						}
					}
				}
				if (BeanUtils.isNotEmpty(names)) {
					fileName = StringUtil.join(names, ",");
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return fileName;
	}

	/**
	 * 解析dd控件文件json，获取其中的文件扩展名
	 *
	 * @param fileJson
	 * @return
	 */
	public static String parseFileJsonExtension(String fileJson) {
		String extension = "";
		if (StringUtil.isNotEmpty(fileJson)) {
			try {
				List<String> extensions = new ArrayList<>();
				ArrayNode arrayNode = (ArrayNode) JsonUtil.toJsonNode(fileJson);
				if (BeanUtils.isNotEmpty(arrayNode)) {
					Iterator<JsonNode> iterator = arrayNode.iterator();
					while (iterator.hasNext()) {
						JsonNode jsonNode = iterator.next();
						// The value collected is each element's type property, in array order,
						// skipping elements without one.
						String ext = JsonUtil.getString(jsonNode, "type");
						if (StringUtil.isNotEmpty(ext)) {
							extensions.add(ext);
						}
					}
				}
				if (BeanUtils.isNotEmpty(extensions)) {
					extension = StringUtil.join(extensions, ",");
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return extension;
	}

	/**
	 * 获取文件json中第一个文件的拓展名
	 *
	 * @param fileJson
	 * @return
	 */
	public static String getFileJsonFirstExtString(String fileJson) {
		String extString = "";
		if (StringUtil.isNotEmpty(fileJson)) {
			try {
				ArrayNode arrayNode = (ArrayNode) JsonUtil.toJsonNode(fileJson);
				if (BeanUtils.isNotEmpty(arrayNode)) {
					// Only element 0 is read and later elements are ignored; when BeanUtils
					// reports the array empty the result stays "".
					extString = JsonUtil.getString(arrayNode.get(0), "type");
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return extString;
	}

	/**
	 * 读取excel中的表头
	 *
	 * @param fileBytes
	 * @param extString
	 * @param headerIndex
	 * @return
	 */
	public static List<String> readExcel(byte[] fileBytes, String extString, int headerIndex) {
		InputStream is = null;
		Workbook workbook = null;
		List<String> fields = new ArrayList<>();
		try {
			is = new ByteArrayInputStream(fileBytes);
			// Only the exact lowercase strings "xls" and "xlsx" select a parser; any other value
			// leaves workbook null and the method returns an empty list.
			if ("xls".equals(extString)) {
				// HSSF reads the binary .xls format, XSSF the XML-based .xlsx format.
				workbook = new HSSFWorkbook(is);
			} else if ("xlsx".equals(extString)) {
				workbook = new XSSFWorkbook(is);
			}
			// 读取工作簿(Workbook)
		} catch (FileNotFoundException e) {
			throw new BaseException("无法读取Excel文件：" + e.getMessage());
		} catch (IOException e) {
			throw new BaseException("无法读取Excel文件：" + e.getMessage());
		}
		if (workbook != null) {
			// Only the first sheet is read.
			Sheet sheet = workbook.getSheetAt(0);
			if (BeanUtils.isEmpty(sheet)) {
				throw new BaseException("无法从Excel中获取工作簿，请检查Excel中的sheet。");
			}
			// headerIndex is zero-based, so 0 reads the first row; a row that does not exist gives
			// an empty list.
			Row headerRow = sheet.getRow(headerIndex);
			// 计算总列数：到最后一个单元格为止，中间的空单元格跳过；没有表头行时为0
			int colnum = headerRow == null ? 0 : headerRow.getLastCellNum();
			for (int j = 0; j < colnum; j++) {
				Cell cell = headerRow.getCell(j);
				Object cellValueOfCellType = getCellValueOfCellType(cell);
				// Values BeanUtils treats as empty are left out rather than kept as placeholders,
				// so the list can be shorter than the column count and its positions need not
				// match column indexes.
				if (BeanUtils.isNotEmpty(cellValueOfCellType)) {
					String value = cellValueOfCellType.toString();
					fields.add(value);
				}
			}
		}
		return fields;
	}

	/**
	 * Missing, formula, blank and error cells yield "" rather than a value.
	 */
	private static Object getCellValueOfCellType(Cell cell) {
		if (cell == null) {
			return "";
		}
		CellType cellType = cell.getCellType();
		Object cellValue;
		// Numbers pass through StringUtil.format, so numeric headers come back as text; booleans
		// stay Boolean objects and become "true" or "false" when the caller calls toString.
		switch (cellType) {
			case STRING:    //字符串
				cellValue = cell.getRichStringCellValue().getString();
				break;
			case NUMERIC:   //数字
				cellValue = StringUtil.format(cell.getNumericCellValue());
				break;
			case BOOLEAN:   //Boolean
				cellValue = cell.getBooleanCellValue();
				break;
			default:
				cellValue = "";
				break;
		}
		return cellValue;
	}

	/**
	 * 生成SXSSFWorkbook workbook
	 *
	 * @return
	 * @throws Exception
	 */
	public static SXSSFWorkbook createSXSSFWorkbook(String sheetName, Map<String, String> fieldMap, List<Map<String, Object>> data) throws Exception {
		// Delegates with a row height of 20, which createSheetForMap applies in points.
		return createSXSSFWorkbook(sheetName, 20, fieldMap, data);
	}

	/**
	 * 生成SXSSFWorkbook workbook
	 *
	 * @return
	 * @throws Exception
	 */
	public static SXSSFWorkbook createSXSSFWorkbook(String sheetName, int rowHeight, Map<String, String> fieldMap, List<Map<String, Object>> data) throws Exception {
		// The workbook is returned open; nothing here writes it out or closes it.
		SXSSFWorkbook workbook = new SXSSFWorkbook();
		createSheetForMap(workbook, sheetName, rowHeight, fieldMap, data);
		return workbook;
	}

	/**
	 * 生成sheet内容
	 *
	 * @param workbook
	 * @param sheetName
	 * @param rowHeight 行高
	 * @param fieldMap
	 * @param data
	 * @throws Exception
	 */
	public static void createSheetForMap(SXSSFWorkbook workbook, String sheetName, int rowHeight, Map<String, String> fieldMap, List<Map<String, Object>> data) throws Exception {
		SXSSFSheet createSheet = workbook.createSheet(sheetName);
		Row createRow = createSheet.createRow(0);
		//设置行高
		createRow.setHeight((short) rowHeight);
		// setHeight takes twentieths of a point and setHeightInPoints then overwrites it, so
		// rowHeight 20 ends as a 20-point row; the two default-height calls below work the same
		// way.
		createRow.setHeightInPoints(rowHeight);
		createSheet.setDefaultRowHeight((short) rowHeight);
		createSheet.setDefaultRowHeightInPoints(rowHeight);
		//设计行宽
		createSheet.setDefaultColumnWidth(20);
		// Column index for the next header cell, advanced once per fieldMap key.
		int i = 0;
		CellStyle style = workbook.createCellStyle();
		//创建样式字体样式
		Font createFont = workbook.createFont();
		createFont.setBold(true);
		//样式-居中
		style.setAlignment(HorizontalAlignment.CENTER);
		//样式-自动换行
		style.setWrapText(true);
		style.setFont(createFont);
		style.setBorderLeft(BorderStyle.THIN);
		style.setBorderRight(BorderStyle.THIN);
		style.setBorderTop(BorderStyle.THIN);
		style.setBorderBottom(BorderStyle.THIN);
		// Header cells follow fieldMap's iteration order and show its values (the labels), not its
		// keys; appendRow relies on these labels to find each column's key, and a LinkedHashMap
		// keeps columns in insertion order.
		for (String name : fieldMap.keySet()) {
			Cell createCell = createRow.createCell(i);
			createCell.setCellValue(fieldMap.get(name));
			createCell.setCellStyle(style);
			i++;
		}
		if (BeanUtils.isNotEmpty(data)) {
			// Data starts at row 1, directly under the header, and the empty format map means
			// values are written without substitution.
			appendRow(data, new HashMap<String, Map<String, String>>(), createSheet, createRow, fieldMap, 1);
			createSheet.flushRows(data.size() + 1);
		}
	}

	/**
	 * 保存sheet表格具体内容
	 *
	 * @param dataList
	 * @param filedFormat
	 * @param sXSSFSheet
	 * @param headerRow
	 * @param fieldMap
	 * @param preIndex
	 */
	public static void appendRow(List<Map<String, Object>> dataList, Map<String, Map<String, String>> filedFormat, SXSSFSheet sXSSFSheet, Row headerRow, Map<String, String> fieldMap, int preIndex) {
		// An empty list returns before the sheet and fieldMap checks, so those arguments are not
		// checked when there is nothing to write.
		if (BeanUtils.isEmpty(dataList)) {
			return;
		}
		if (sXSSFSheet == null) {
			throw new RequiredException("被写入数据的sheet不能为空!");
		}
		if (fieldMap == null) {
			throw new RequiredException("表头map不能为空!");
		}

		CellStyle style = null;
		Cell newCell = null;
		Row newRow = null;
		// 每行显示样式
		style = sXSSFSheet.getWorkbook().createCellStyle();
		style.setWrapText(true);
		style.setAlignment(HorizontalAlignment.LEFT);
		// Inverts fieldMap to label -> key so each header cell's text can be traced back to its
		// record key; if two keys share a label, only the later one in iteration order remains.
		Map<String, String> descKeyMap = new HashMap<>();
		for (Iterator<Map.Entry<String, String>> iterator = fieldMap.entrySet().iterator(); iterator.hasNext(); ) {
			Map.Entry<String, String> next = iterator.next();
			descKeyMap.put(next.getValue(), next.getKey());
		}
		for (int i = 0; i < dataList.size(); i++) {
			Map<String, Object> data = dataList.get(i);
			newRow = sXSSFSheet.createRow(preIndex + i);
			// Each data row copies the header row's height and row style.
			newRow.setHeight(headerRow.getHeight());
			newRow.setRowStyle(headerRow.getRowStyle());
			// The column count is the number of distinct labels, so headerRow must hold a text
			// cell at every index below that count.
			for (int j = 0; j < descKeyMap.keySet().size(); j++) {
				newCell = newRow.createCell(j);
				// Only columns whose header text is a known label get the style and a value;
				// others stay empty cells.
				if (descKeyMap.containsKey(headerRow.getCell(j).getStringCellValue())) {
					newCell.setCellStyle(style);
					// Dots are removed from the key before lookup, so a fieldMap key "order.code"
					// reads the record entry "ordercode".
					String filedKey = descKeyMap.get(headerRow.getCell(j).getStringCellValue()).replaceAll("\\.", "");
					Object value = data.get(filedKey);
					if (!BeanUtils.isEmpty(value)) {
						// filedFormat maps a field key to raw value -> display text; the raw value
						// must equal a String key, e.g. {"status": {"1": "Open"}} turns "1" into
						// "Open", while an Integer 1 is not replaced.
						if (filedFormat.containsKey(filedKey) && filedFormat.get(filedKey).containsKey(value)) {
							value = filedFormat.get(filedKey).get(value);
						}
						// Integers and rounded Doubles stay numeric cells; Timestamp and
						// LocalDateTime values become yyyy-MM-dd HH:mm:ss text rather than Excel
						// dates; anything else, including Long and BigDecimal, is written through
						// toString.
						if (value instanceof Double) {
							Double res = (Double) value;
							// BigDecimal.valueOf uses the double's shortest decimal text, so
							// half-up rounding to two places turns 2.345 into 2.35 without
							// binary-fraction digits interfering.
							BigDecimal b = BigDecimal.valueOf(res);
							newCell.setCellValue(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
						} else if (value instanceof Integer) {
							Integer res = (Integer) value;
							newCell.setCellValue(res);
						} else if (value instanceof Timestamp) {
							newCell.setCellValue(TimeUtil.getFormatString(Timestamp.valueOf(value.toString()).getTime(), "yyyy-MM-dd HH:mm:ss"));
						} else if (value instanceof LocalDateTime) {
							newCell.setCellValue(DateFormatUtil.format(((LocalDateTime) value), "yyyy-MM-dd HH:mm:ss"));
						} else {
							newCell.setCellValue(value.toString());
						}
					}
				}
			}
		}
	}

	/**
	 * 下载Excel
	 *
	 * @param bytes
	 * @param ext
	 * @param fileName
	 * @param response
	 * @throws IOException
	 */
	public static void downloadExcel(byte[] bytes, String ext, String fileName, HttpServletResponse response) throws IOException {
		// ext is given without its dot, e.g. "xlsx" with fileName "report" yields report.xlsx.
		String type = "." + ext;
		// The name is URL-encoded as UTF-8 so non-ASCII characters survive in the header;
		// URLEncoder turns spaces into "+".
		String filedisplay = URLEncoder.encode(fileName + type, "utf-8");
		response.setContentType("APPLICATION/OCTET-STREAM");
		// Without this header, browser scripts on another origin cannot read Content-Disposition
		// from the response.
		response.setHeader("Access-Control-Expose-Headers", "Content-Disposition");
		response.addHeader("Content-Disposition", "attachment;filename=" + filedisplay);
		response.addHeader("filename", filedisplay);
		OutputStream os = null;
		InputStream in = new ByteArrayInputStream(bytes);
		try {
			os = response.getOutputStream();
			int len = 0;
			byte[] buffer = new byte[1024];
			// read returns -1 at the end of the array, which ends the loop; each chunk of up to
			// 1024 bytes is written as it is read.
			while ((len = in.read(buffer)) > 0) {
				os.write(buffer, 0, len);
			}
			os.flush();
			os.close();
		} finally {
			if (os != null) {
				os.close();
			}
		}
	}

	/**
	 * 将pdf的byte数组转为图片文件
	 *
	 * @param pdfBytes
	 * @param fileJson
	 * @return
	 */
	public static List<MultipartFile> pdfByteToImagesFile(byte[] pdfBytes, JsonNode fileJson) {
		List<MultipartFile> multipartFiles = new ArrayList<>();

		List<byte[]> bytes = null;
		try {
			// Conversion runs before fileJson is checked, so a conversion failure is thrown even
			// when no files would be returned.
			bytes = PdfUtil.convertToImages(new ByteArrayInputStream(pdfBytes), 300);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// A fileJson or image list that BeanUtils reports empty gives an empty result list.
		if (BeanUtils.isNotEmpty(fileJson) && BeanUtils.isNotEmpty(bytes)) {
			String fileName = JsonUtil.getString(fileJson, "name");
			String textName = fileName;
			if (StringUtil.isNotEmpty(fileName) && fileName.lastIndexOf(".") >= 0) {
				textName = fileName.substring(0, fileName.lastIndexOf("."));
			}
			for (int i = 0; i < bytes.size(); i++) {
				// Files are numbered from 0 after the name minus its last extension, so
				// "contract.pdf" with two pages gives contract_0.PNG and contract_1.PNG.
				String itemName = textName + "_" + i + ".PNG";
				MultipartFile multipartFile = FileConvertUtil.byteToMuiltipartFile(bytes.get(i), itemName, "application/octet-stream");
				multipartFiles.add(multipartFile);
			}
		}

		return multipartFiles;
	}

	/**
	 * 解析日期格式
	 * 支持yyyy-MM-dd HH:mm:ss或yyyy/MM/dd HH:mm:ss格式的日期
	 * 返回yyyy-MM-dd格式的日期
	 * @param inputDate
	 * @return
	 */
	public static String parseDateStr(String inputDate) {
		// Strings with neither "/" nor "-", including null and empty ones, are returned unchanged.
		if (StringUtil.isNotEmpty(inputDate) && (inputDate.contains("/") || inputDate.contains("-"))) {
			String[] dateStrs = inputDate.split(" ");
			// Only the text before the first space is parsed, so any time part is dropped.
			inputDate = dateStrs[0];
			try {
				//根据格式判断
				SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy/MM/dd");
				// A dash anywhere in the date part selects the dash pattern; otherwise slashes are
				// assumed.
				if (inputDate.contains("-")) {
					inputFormat = new SimpleDateFormat("yyyy-MM-dd");
				}
				Date date = inputFormat.parse(inputDate);
				//转换为yyyy-MM-dd
				SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
				// Reformatting pads month and day to two digits, so a value shaped like yyyy/M/d
				// comes out as yyyy-MM-dd.
				String formattedDate = outputFormat.format(date);
				System.out.println("转换结果: " + formattedDate);
				return formattedDate;
			} catch (ParseException e) {
				System.err.println("日期格式转换错误: " + e.getMessage());
				// On a parse failure the date part is returned as is, already stripped of its
				// time, not the full original input.
				return inputDate;
			}
		}
		return inputDate;
	}
}
