/*
 * Stand-in for platform code (com.branovik.file): keeps uploaded files in a local folder, the file
 * store (stub.file-store), which PortalFeignService.getFileBytesById reads from.
 */
package com.branovik.file.persistence.manager;

import com.branovik.file.model.DefaultFile;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

@Component
public class FileManager {

    @Value("${stub.file-store:data/files}")
    private String fileStore;

    /**
     * 把流写到文件库的 filePath 处（相对文件库目录），写完关闭流。
     */
    public void uploadFile(DefaultFile file, InputStream inputStream) {
        Path root = Paths.get(fileStore).toAbsolutePath().normalize();
        String relative = file.getFilePath();
        Path target = root.resolve(relative).normalize();
        if (!target.startsWith(root)) {
            throw new IllegalArgumentException("文件路径不在文件库内：" + relative);
        }
        try (InputStream in = inputStream) {
            Files.createDirectories(target.getParent());
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException("文件保存失败：" + relative, e);
        }
    }
}
