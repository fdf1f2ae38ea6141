/*
 * Stand-in for platform code (com.branovik.tms): file conversions. The Dify image recognizer
 * behind parseImageFile can't be had here, so this stand-in recognises nothing: it answers with
 * the JSON map kept as <description>.json in the folder of the setting stub.dify-dir (an empty
 * map when there is none), whatever the images show.
 */
package com.branovik.tms.utils;

import com.branovik.base.util.JsonUtil;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件转换工具。作为 bean 启动时把 dify-dir 设置写进静态字段；启动前用默认值。
 */
@Component
public class FileConvertUtil {

    private static volatile String difyDir = "data/dify";

    @Value("${stub.dify-dir:data/dify}")
    public void setDifyDir(String value) {
        difyDir = value;
    }

    public static PDDocument convertToPdf(MultipartFile file) throws IOException {
        try (InputStream in = file.getInputStream()) {
            return PDDocument.load(in);
        }
    }

    public static PDDocument convertToPdf(byte[] bytes) throws IOException {
        return PDDocument.load(bytes);
    }

    public static MultipartFile byteToMuiltipartFile(byte[] bytes, String name, String contentType) {
        return new BytesMultipartFile(bytes, name, contentType);
    }

    /**
     * Dify 识别的替身：不看图片，返回 dify-dir 下 description.json 的内容；没有时返回空 map。
     */
    public static Map<String, Object> parseImageFile(List<MultipartFile> files, String description) {
        if (description == null || description.isEmpty()
                || description.contains("/") || description.contains("\\") || description.contains("..")) {
            return new LinkedHashMap<>();
        }
        Path answer = Paths.get(difyDir, description + ".json");
        if (!Files.isRegularFile(answer)) {
            return new LinkedHashMap<>();
        }
        try {
            return JsonUtil.toMap(new String(Files.readAllBytes(answer), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException("识别结果读取失败：" + answer, e);
        }
    }

    /**
     * 内存中的 MultipartFile。
     */
    private static class BytesMultipartFile implements MultipartFile {

        private final byte[] bytes;
        private final String name;
        private final String contentType;

        BytesMultipartFile(byte[] bytes, String name, String contentType) {
            this.bytes = bytes == null ? new byte[0] : bytes;
            this.name = name;
            this.contentType = contentType;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getOriginalFilename() {
            return name;
        }

        @Override
        public String getContentType() {
            return contentType;
        }

        @Override
        public boolean isEmpty() {
            return bytes.length == 0;
        }

        @Override
        public long getSize() {
            return bytes.length;
        }

        @Override
        public byte[] getBytes() {
            return bytes.clone();
        }

        @Override
        public InputStream getInputStream() {
            return new ByteArrayInputStream(bytes);
        }

        @Override
        public void transferTo(File dest) throws IOException {
            Files.write(dest.toPath(), bytes);
        }
    }
}
