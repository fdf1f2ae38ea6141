package com.branovik.oms.OrderParse;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * Each implementation handles one order form type, identified by getType().
 */
public interface OrderParseHandler {

    /**
     * 获取文件类型
     * @return 文件类型
     */
    String getType();

    /**
     * 获取文件类型名称
     * @return 文件类型名称
     */
    String getTitle();

    String getDifyDescription();

    /**
     * 解析pdf
     * @param file pdf文件
     * @return 解析结果
     */
    Map<String, Object> parsePdf(MultipartFile file);

    /**
     * Byte-array variant of parsePdf, for a PDF already held in memory.
     */
    Map<String, Object> parsePdf(byte[] pdfBytes);

    Map<String, Object> parseByDify(List<MultipartFile> multipartFiles);

}
