/*
 * Stand-in for platform code (com.branovik.bo): BO definitions are read from JSON files named
 * <id>.json in the folder of the setting stub.bo-def-dir.
 */
package com.branovik.bo.persistence.manager;

import com.branovik.bo.model.BoDef;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@Component
public class BoDefManager {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Value("${stub.bo-def-dir:data/bo}")
    private String boDefDir;

    /**
     * 读取 BO 定义；没有该定义时返回 null。
     */
    public BoDef getByDefId(String id) {
        if (id == null || id.isEmpty() || id.contains("/") || id.contains("\\") || id.contains("..")) {
            return null;
        }
        Path file = Paths.get(boDefDir, id + ".json");
        if (!Files.isRegularFile(file)) {
            return null;
        }
        try {
            return MAPPER.readValue(file.toFile(), BoDef.class);
        } catch (IOException e) {
            throw new UncheckedIOException("BO定义读取失败：" + file, e);
        }
    }
}
