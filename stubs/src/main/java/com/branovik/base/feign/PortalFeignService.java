/*
 * Stand-in for platform code (com.branovik.base.feign): the portal's remote service can't be had
 * here, so serial numbers, stored files and business systems are served locally from the
 * settings (stub.serial-file, stub.file-store, stub.biz-systems).
 */
package com.branovik.base.feign;

import com.branovik.base.model.CommonResult;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Stream;

@Service
@ConfigurationProperties(prefix = "stub")
public class PortalFeignService {

    private static final Logger LOG = LoggerFactory.getLogger(PortalFeignService.class);

    @Value("${stub.serial-file:data/serials.properties}")
    private String serialFile;

    @Value("${stub.file-store:data/files}")
    private String fileStore;

    /** 业务系统id -> 根地址（stub.biz-systems） */
    private Map<String, String> bizSystems = new HashMap<>();

    public void setBizSystems(Map<String, String> bizSystems) {
        this.bizSystems = bizSystems == null ? new HashMap<>() : bizSystems;
    }

    /**
     * 取流水号：yyyyMMdd + 6位计数。每个别名的计数只增不减，保存在 serial-file 中，重启后也不重复。
     */
    public synchronized CommonResult<String> getNextIdByAlias(String alias) {
        if (alias == null || alias.trim().isEmpty()) {
            return new CommonResult<>(false, "流水号别名为空");
        }
        String key = alias.trim();
        Path path = Paths.get(serialFile);
        Properties counters = new Properties();
        try {
            if (Files.exists(path)) {
                try (InputStream in = Files.newInputStream(path)) {
                    counters.load(in);
                }
            }
            long next = Long.parseLong(counters.getProperty(key, "0").trim()) + 1;
            counters.setProperty(key, String.valueOf(next));
            Path parent = path.toAbsolutePath().getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            // 先写临时文件再替换，避免写到一半的计数文件
            Path tmp = Paths.get(path.toAbsolutePath() + ".tmp");
            try (OutputStream out = Files.newOutputStream(tmp)) {
                counters.store(out, "serial counters");
            }
            Files.move(tmp, path.toAbsolutePath(), StandardCopyOption.REPLACE_EXISTING);
            String day = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
            return new CommonResult<>(true, "获取流水号成功", day + String.format("%06d", next));
        } catch (IOException | NumberFormatException e) {
            LOG.error("流水号生成失败：{}", key, e);
            return new CommonResult<>(false, "流水号生成失败：" + e.getMessage());
        }
    }

    /**
     * 文件库中 id 为 fileId 的文件（任意子目录下名为 fileId.扩展名 的文件）的内容；没有时返回 null。
     */
    public byte[] getFileBytesById(String fileId) {
        if (fileId == null || fileId.isEmpty()) {
            return null;
        }
        Path root = Paths.get(fileStore);
        if (!Files.isDirectory(root)) {
            LOG.warn("文件库目录不存在：{}", root.toAbsolutePath());
            return null;
        }
        try (Stream<Path> files = Files.walk(root)) {
            Optional<Path> found = files.filter(Files::isRegularFile)
                    .filter(p -> fileId.equals(baseName(p.getFileName().toString())))
                    .findFirst();
            if (!found.isPresent()) {
                LOG.warn("文件库中没有文件：{}", fileId);
                return null;
            }
            return Files.readAllBytes(found.get());
        } catch (IOException e) {
            throw new UncheckedIOException("读取文件失败：" + fileId, e);
        }
    }

    /**
     * 业务系统信息，含 rootAddress；未配置的业务系统返回 null。
     */
    public ObjectNode getBizSystem(String refId) {
        String rootAddress = refId == null ? null : bizSystems.get(refId);
        if (rootAddress == null) {
            return null;
        }
        ObjectNode node = JsonNodeFactory.instance.objectNode();
        node.put("id", refId);
        node.put("rootAddress", rootAddress);
        return node;
    }

    private static String baseName(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
