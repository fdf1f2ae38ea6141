/*
 * Stand-in for platform code (com.branovik.file): a file record of the file store, with only the
 * members the callers in this repository use.
 */
package com.branovik.file.model;

public class DefaultFile {

    /** 文件id */
    private String id;
    /** 文件存储的相对路径 */
    private String filePath;
    /** 扩展名 */
    private String extensionName;
    /** 文件名（不含扩展名） */
    private String fileName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getExtensionName() {
        return extensionName;
    }

    public void setExtensionName(String extensionName) {
        this.extensionName = extensionName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
