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
import java.util.stream.Stream;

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

    /**
     * 按别名查找 BO 定义（遍历 bo-def-dir 下的 <id>.json）；没有时返回 null。
     */
    public BoDef getByAlias(String alias) {
        Path dir = Paths.get(boDefDir);
        if (alias == null || !Files.isDirectory(dir)) {
            return null;
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.map(f -> f.getFileName().toString()).filter(n -> n.endsWith(".json"))
                    .map(n -> getByDefId(n.substring(0, n.length() - 5)))
                    .filter(d -> d != null && alias.equals(d.getAlias())).findFirst().orElse(null);
        } catch (IOException e) {
            throw new UncheckedIOException("BO定义读取失败：" + dir, e);
        }
    }
}
