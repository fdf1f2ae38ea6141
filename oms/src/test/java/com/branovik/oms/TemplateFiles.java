package com.branovik.oms;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Test workbooks and template files put into the test file store.
 */
public final class TemplateFiles {

    public static final Path STORE = Paths.get("target/test-files");

    private TemplateFiles() {
    }

    public static String uid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    /** A workbook (xls or xlsx) with one row per argument, cells split on commas. */
    public static byte[] workbook(String ext, String... rows) throws IOException {
        try (Workbook wb = "xls".equals(ext) ? new HSSFWorkbook() : new XSSFWorkbook();
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = wb.createSheet("Sheet1");
            for (int r = 0; r < rows.length; r++) {
                String[] cells = rows[r].split(",", -1);
                Row row = sheet.createRow(r);
                for (int c = 0; c < cells.length; c++) {
                    if (!cells[c].isEmpty()) {
                        row.createCell(c).setCellValue(cells[c]);
                    }
                }
            }
            wb.write(out);
            return out.toByteArray();
        }
    }

    /** Puts a template file with these headers into the file store and answers its fileJson. */
    public static String templateFile(String ext, String... headers) throws IOException {
        String fileId = uid();
        Files.createDirectories(STORE);
        Files.write(STORE.resolve(fileId + "." + ext), workbook(ext, String.join(",", headers)));
        return "[{\"name\":\"t" + fileId + "." + ext + "\",\"type\":\"" + ext + "\",\"response\":{\"fileId\":\"" + fileId + "\"}}]";
    }
}
