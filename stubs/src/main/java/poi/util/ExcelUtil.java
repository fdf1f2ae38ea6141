/*
 * Stand-in for platform code (poi.util): Excel export and import of entity lists, written from
 * its callers in this repository. A column is a (non-static) field of simple type; its header is
 * the @ExcelProperty value, else the @ApiModelProperty value, else the field name. resolveData
 * reads such a sheet back by those header labels, so a file from exportData can be imported.
 */
package poi.util;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.annotations.ApiModelProperty;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.web.multipart.MultipartFile;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExcelUtil {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] DATE_TIME_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss.SSS"};
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd"};
    /** 2^53：超过这个值的 Long 按文本写，避免 double 丢精度 */
    private static final long MAX_EXACT_DOUBLE = 1L << 53;

    private ExcelUtil() {
    }

    /**
     * 把数据作为 .xlsx 文件下载。ignoreFields 为逗号分隔的字段名（或列标题），这些列不导出。
     */
    public static <T> void exportData(HttpServletResponse response, String ignoreFields, List<T> rows, Class<T> clazz)
            throws IOException {
        Set<String> ignored = new HashSet<>();
        if (ignoreFields != null) {
            for (String s : ignoreFields.split(",")) {
                if (!s.trim().isEmpty()) {
                    ignored.add(s.trim());
                }
            }
        }
        List<Field> columns = new ArrayList<>();
        for (Field field : columnFields(clazz)) {
            if (!ignored.contains(field.getName()) && !ignored.contains(label(field))) {
                columns.add(field);
            }
        }
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            Sheet sheet = workbook.createSheet("Sheet1");
            Row header = sheet.createRow(0);
            for (int c = 0; c < columns.size(); c++) {
                header.createCell(c).setCellValue(label(columns.get(c)));
                sheet.setColumnWidth(c, 20 * 256);
            }
            int r = 1;
            if (rows != null) {
                for (T item : rows) {
                    Row row = sheet.createRow(r++);
                    if (item == null) {
                        continue;
                    }
                    for (int c = 0; c < columns.size(); c++) {
                        writeCell(row.createCell(c), readField(columns.get(c), item));
                    }
                }
            }
            String fileName = clazz.getSimpleName() + "_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + ".xlsx";
            String encoded = URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setHeader("Content-Disposition", "attachment; filename=" + encoded + "; filename*=UTF-8''" + encoded);
            ServletOutputStream out = response.getOutputStream();
            workbook.write(out);
            out.flush();
        }
    }

    /**
     * 读取上传的 Excel（xls/xlsx 第一个工作表），第一行为列标题，按标题对应到类的字段。
     */
    public static <T> List<T> resolveData(MultipartFile file, Class<T> clazz) throws IOException {
        List<Field> fields = columnFields(clazz);
        List<T> result = new ArrayList<>();
        try (InputStream in = file.getInputStream(); Workbook workbook = WorkbookFactory.create(in)) {
            if (workbook.getNumberOfSheets() == 0) {
                return result;
            }
            Sheet sheet = workbook.getSheetAt(0);
            Row header = sheet.getRow(sheet.getFirstRowNum());
            if (header == null) {
                return result;
            }
            Map<Integer, Field> columnToField = new HashMap<>();
            Map<Integer, String> columnLabels = new HashMap<>();
            for (int c = Math.max(header.getFirstCellNum(), 0); c < header.getLastCellNum(); c++) {
                Object title = cellValue(header.getCell(c));
                if (title == null) {
                    continue;
                }
                String text = title instanceof LocalDateTime ? ((LocalDateTime) title).format(DATE_TIME) : textOf(title);
                Field field = matchField(fields, text);
                if (field != null && !columnToField.containsValue(field)) {
                    columnToField.put(c, field);
                    columnLabels.put(c, text);
                }
            }
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            for (int r = header.getRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                if (row == null) {
                    continue;
                }
                T item = null;
                for (Map.Entry<Integer, Field> entry : columnToField.entrySet()) {
                    Object raw = cellValue(row.getCell(entry.getKey()));
                    if (raw == null) {
                        continue;
                    }
                    Field field = entry.getValue();
                    Object value;
                    try {
                        value = convert(raw, field.getType());
                    } catch (RuntimeException e) {
                        throw new IllegalArgumentException(String.format("第%d行“%s”的值无法识别：%s",
                                r + 1, columnLabels.get(entry.getKey()), textOf(raw)), e);
                    }
                    if (value == null) {
                        continue;
                    }
                    if (item == null) {
                        item = constructor.newInstance();
                    }
                    field.set(item, value);
                }
                if (item != null) {
                    result.add(item);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("无法创建 " + clazz.getName() + " 对象", e);
        }
        return result;
    }

    /**
     * 生成 xls 工作簿：第一行为标题，之后每行按 key 取值（null 为空）。
     */
    public static HSSFWorkbook exportExcel(String sheetName, int rowCount, Map<String, String> keyToLabel,
                                           List<Map<String, Object>> rows) {
        HSSFWorkbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet(sheetName == null || sheetName.isEmpty() ? "Sheet1" : sheetName);
        List<String> keys = new ArrayList<>(keyToLabel.keySet());
        Row header = sheet.createRow(0);
        for (int c = 0; c < keys.size(); c++) {
            header.createCell(c).setCellValue(keyToLabel.get(keys.get(c)));
            sheet.setColumnWidth(c, 20 * 256);
        }
        int count = rows == null ? 0 : Math.min(rowCount, rows.size());
        for (int r = 0; r < count; r++) {
            Map<String, Object> data = rows.get(r);
            Row row = sheet.createRow(r + 1);
            for (int c = 0; c < keys.size(); c++) {
                Object value = data == null ? null : data.get(keys.get(c));
                row.createCell(c).setCellValue(value == null ? "" : value.toString());
            }
        }
        return workbook;
    }

    /** 可导出的字段：本类及父类的非静态、非 transient、未标 @ExcelIgnore 的简单类型字段 */
    private static List<Field> columnFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.isAnnotationPresent(ExcelIgnore.class) || !isSimple(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isSimple(Class<?> type) {
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                || type == LocalDateTime.class;
    }

    private static String label(Field field) {
        ExcelProperty excel = field.getAnnotation(ExcelProperty.class);
        if (excel != null) {
            String[] values = excel.value();
            for (int i = values.length - 1; i >= 0; i--) {
                if (values[i] != null && !values[i].trim().isEmpty()) {
                    return values[i].trim();
                }
            }
        }
        ApiModelProperty api = field.getAnnotation(ApiModelProperty.class);
        if (api != null && !api.value().trim().isEmpty()) {
            return api.value().trim();
        }
        return field.getName();
    }

    /** 所有可识别的标题：@ExcelProperty、@ApiModelProperty 的值及字段名 */
    private static List<String> names(Field field) {
        List<String> names = new ArrayList<>();
        names.add(label(field));
        ExcelProperty excel = field.getAnnotation(ExcelProperty.class);
        if (excel != null) {
            names.addAll(Arrays.asList(excel.value()));
        }
        ApiModelProperty api = field.getAnnotation(ApiModelProperty.class);
        if (api != null) {
            names.add(api.value());
        }
        names.add(field.getName());
        return names;
    }

    /**
     * 标题对应的字段：先精确匹配，再忽略空白与括号中的说明匹配（如“业务线（售后、生产）”对应“业务线”）。
     */
    private static Field matchField(List<Field> fields, String title) {
        String text = title.trim();
        for (Field field : fields) {
            if (label(field).equals(text)) {
                return field;
            }
        }
        for (Field field : fields) {
            for (String name : names(field)) {
                if (name != null && name.trim().equals(text)) {
                    return field;
                }
            }
        }
        String normal = normalize(text);
        if (normal.isEmpty()) {
            return null;
        }
        for (Field field : fields) {
            for (String name : names(field)) {
                if (name != null && normalize(name).equals(normal)) {
                    return field;
                }
            }
        }
        return null;
    }

    private static String normalize(String label) {
        return label.replaceAll("（[^）]*）|\\([^)]*\\)", "").replaceAll("\\s+", "");
    }

    private static Object readField(Field field, Object item) {
        try {
            return field.get(item);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeCell(Cell cell, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof Integer) {
            cell.setCellValue((Integer) value);
        } else if (value instanceof Long && Math.abs((Long) value) <= MAX_EXACT_DOUBLE) {
            cell.setCellValue(((Long) value).doubleValue());
        } else if (value instanceof BigDecimal) {
            cell.setCellValue(((BigDecimal) value).toPlainString());
        } else if (value instanceof LocalDateTime) {
            cell.setCellValue(((LocalDateTime) value).format(DATE_TIME));
        } else {
            cell.setCellValue(value.toString());
        }
    }

    /** 单元格的值：String（非空）、BigDecimal、Boolean 或 LocalDateTime（日期格式的数字）；空白为 null */
    private static Object cellValue(Cell cell) {
        if (cell == null) {
            return null;
        }
        CellType type = cell.getCellType();
        if (type == CellType.FORMULA) {
            type = cell.getCachedFormulaResultType();
        }
        switch (type) {
            case STRING:
                String text = cell.getStringCellValue();
                return text == null || text.trim().isEmpty() ? null : text.trim();
            case NUMERIC:
                if (DateUtil.isCellDateFormatted(cell)) {
                    return toLocalDateTime(cell.getDateCellValue());
                }
                return BigDecimal.valueOf(cell.getNumericCellValue());
            case BOOLEAN:
                return cell.getBooleanCellValue();
            default:
                return null;
        }
    }

    private static String textOf(Object raw) {
        if (raw instanceof BigDecimal) {
            BigDecimal number = ((BigDecimal) raw).stripTrailingZeros();
            return number.scale() < 0 ? number.setScale(0).toPlainString() : number.toPlainString();
        }
        if (raw instanceof LocalDateTime) {
            return ((LocalDateTime) raw).format(DATE_TIME);
        }
        return raw.toString();
    }

    /** 单元格的值转成字段类型：String、LocalDateTime、BigDecimal、Integer、Long */
    private static Object convert(Object raw, Class<?> type) {
        if (type == String.class) {
            return textOf(raw);
        }
        if (type == LocalDateTime.class) {
            if (raw instanceof LocalDateTime) {
                return raw;
            }
            if (raw instanceof BigDecimal) {
                return toLocalDateTime(DateUtil.getJavaDate(((BigDecimal) raw).doubleValue()));
            }
            return parseDateTime(textOf(raw));
        }
        BigDecimal number = raw instanceof BigDecimal ? (BigDecimal) raw
                : new BigDecimal(textOf(raw).trim().replace(",", ""));
        if (type == BigDecimal.class) {
            return number;
        }
        if (type == Integer.class || type == int.class) {
            return number.intValueExact();
        }
        if (type == Long.class || type == long.class) {
            return number.longValueExact();
        }
        throw new IllegalArgumentException("不支持的字段类型：" + type.getName());
    }

    private static LocalDateTime parseDateTime(String text) {
        String value = text.trim();
        for (String pattern : DATE_TIME_PATTERNS) {
            try {
                return LocalDateTime.parse(value, DateTimeFormatter.ofPattern(pattern));
            } catch (DateTimeParseException ignored) {
                // 试下一个格式
            }
        }
        for (String pattern : DATE_PATTERNS) {
            try {
                return LocalDate.parse(value, DateTimeFormatter.ofPattern(pattern)).atStartOfDay();
            } catch (DateTimeParseException ignored) {
                // 试下一个格式
            }
        }
        throw new IllegalArgumentException("不是日期：" + value);
    }

    private static LocalDateTime toLocalDateTime(Date date) {
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }
}
