// Stand-in for the file-downloader interface
// org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener: adds the retry step.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

public interface OnRetryableFileDownloadStatusListener extends OnFileDownloadStatusListener {

    void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes);
}
