/*
 * Stand-in for platform code (com.branovik.file): where an uploaded file goes inside the file store.
 */
package com.branovik.file.util;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class AppFileUtil {

    private AppFileUtil() {
    }

    /**
     * 文件在文件库中的相对路径：account/yyyyMMdd/fileName
     */
    public static String getFilePath(String account, String fileName) {
        String folder = (account == null || account.trim().isEmpty()) ? "anonymous" : account.trim();
        String day = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        return folder + "/" + day + "/" + fileName;
    }
}
