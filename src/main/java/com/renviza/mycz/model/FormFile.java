/*
 * Value holder for an uploaded file's name, location on disk and content type, set only by the
 * constructor, with no checks.
 */
package com.renviza.mycz.model;

/**
 * 上传的文件
 */
public class FormFile {

    private String fileName;
    private String filePath;
    private String contentType;

    public FormFile(String fileName, String filePath, String contentType) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.contentType = contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getContentType() {
        return contentType;
    }
}
