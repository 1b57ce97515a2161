// Stand-in for the file-downloader facade org.wlf.filedownloader.FileDownloader: downloads a url over
// HTTP into the download directory (file named after the url's last path segment), reporting each
// step to the registered listeners on the main thread.
package org.wlf.filedownloader;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class FileDownloader {

    private static final List<OnFileDownloadStatusListener> listeners = new CopyOnWriteArrayList<>();
    private static final Set<String> running = new CopyOnWriteArraySet<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Nothing has to be initialised before this, where the library needs FileDownloader.init with
     * a configuration first.
     */
    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * A fixed folder under external storage, where the library returns the directory given in its
     * configuration.
     */
    public static String getDownloadDir() {
        return new File(Environment.getExternalStorageDirectory(), "file_downloader").getAbsolutePath();
    }

    /** Starts downloading url unless it is already being downloaded. */
    public static void start(final String url) {
        if (!running.add(url)) {
            return;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        // Each start builds a fresh DownloadFileInfo and the file is rewritten from byte zero, so
        // a paused download starts over instead of resuming as in the library.
        final DownloadFileInfo info = new DownloadFileInfo(url, new File(getDownloadDir(),
                query < 0 ? name : name.substring(0, query)).getAbsolutePath());
        notify(Status.WAITING, info, 0, 0, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        }).start();
    }

    /** Stops every running download; each reports paused. */
    public static void pauseAll() {
        running.clear();
    }

    private static void download(DownloadFileInfo info) {
        HttpURLConnection connection = null;
        try {
            notify(Status.PREPARING, info, 0, 0, null);
            connection = (HttpURLConnection) new URL(info.url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            info.fileSize = connection.getContentLength();
            File file = new File(info.getFilePath());
            file.getParentFile().mkdirs();
            notify(Status.PREPARED, info, 0, 0, null);
            long start = System.currentTimeMillis();
            long lastReport = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (!running.contains(info.url)) {
                        notify(Status.PAUSED, info, 0, 0, null);
                        return;
                    }
                    out.write(buffer, 0, n);
                    info.downloadedSize += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 200) {
                        lastReport = now;
                        // KB/s since the start, and the time left at that speed in ms.
                        float speed = info.downloadedSize / 1024f / Math.max(now - start, 1) * 1000;
                        long remaining = info.fileSize > 0 && speed > 0
                                ? (long) ((info.fileSize - info.downloadedSize) / 1024f / speed * 1000) : -1;
                        notify(Status.DOWNLOADING, info, speed, remaining, null);
                    }
                }
            }
            running.remove(info.url);
            notify(Status.COMPLETED, info, 0, 0, null);
        } catch (Exception e) {
            // A failure is reported at once with no retry, unlike the library's configurable
            // retries.
            running.remove(info.url);
            notify(Status.FAILED, info, 0, 0,
                    new OnFileDownloadStatusListener.FileDownloadStatusFailReason(e.getMessage(), e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private enum Status { WAITING, PREPARING, PREPARED, DOWNLOADING, PAUSED, COMPLETED, FAILED }

    private static void notify(final Status status, final DownloadFileInfo info, final float speed,
                               final long remainingTime, final OnFileDownloadStatusListener.FileDownloadStatusFailReason reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnFileDownloadStatusListener listener : listeners) {
                    switch (status) {
                        case WAITING:
                            listener.onFileDownloadStatusWaiting(info);
                            break;
                        case PREPARING:
                            listener.onFileDownloadStatusPreparing(info);
                            break;
                        case PREPARED:
                            listener.onFileDownloadStatusPrepared(info);
                            break;
                        case DOWNLOADING:
                            listener.onFileDownloadStatusDownloading(info, speed, remainingTime);
                            break;
                        case PAUSED:
                            listener.onFileDownloadStatusPaused(info);
                            break;
                        case COMPLETED:
                            listener.onFileDownloadStatusCompleted(info);
                            break;
                        case FAILED:
                            listener.onFileDownloadStatusFailed(info.url, info, reason);
                            break;
                    }
                }
            }
        });
    }
}
