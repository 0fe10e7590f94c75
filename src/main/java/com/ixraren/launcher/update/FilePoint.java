package com.ixraren.launcher.update;

/**
 * One download: the address to fetch and the folder and file name to save it under.
 */
public class FilePoint {
    private final String url;
    private final String filePath;
    private final String fileName;

    public FilePoint(String url, String filePath, String fileName) {
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }
}
