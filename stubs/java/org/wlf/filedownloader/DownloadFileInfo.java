// Stand-in for the file-downloader class org.wlf.filedownloader.DownloadFileInfo: the state of one
// download (its url, target file, total and downloaded bytes).
package org.wlf.filedownloader;

public class DownloadFileInfo {

    final String url;
    private final String filePath;
    volatile int fileSize;
    volatile int downloadedSize;

    DownloadFileInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    /** Total size in bytes, known once the download is prepared (-1 if the server did not say). */
    public int getFileSize() {
        return fileSize;
    }

    public int getDownloadedSize() {
        return downloadedSize;
    }

    public String getFilePath() {
        return filePath;
    }
}
