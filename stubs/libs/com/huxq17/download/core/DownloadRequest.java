// Stand-in for the Pump downloader: one download of a URL to a file, with retries (one connection per download).
package com.huxq17.download.core;

import android.os.Handler;
import android.os.Looper;

import com.huxq17.download.Pump;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest implements Runnable {
    public final String url;
    public final String filePath;
    public volatile boolean cancelled;
    private String id;
    private DownloadListener listener;
    private boolean forceReDownload;
    private int retryCount;
    private int retryDelay;
    private int lastProgress = -1;

    public DownloadRequest(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
        this.id = url;
    }

    public DownloadRequest setId(String id) {
        this.id = id;
        return this;
    }

    public DownloadRequest listener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadRequest forceReDownload(boolean force) {
        this.forceReDownload = force;
        return this;
    }

    /**
     * The thread count is ignored and each download uses one connection, while Pump itself can
     * split a download across several threads.
     */
    public DownloadRequest threadNum(int threadNum) {
        return this;
    }

    public DownloadRequest setRetry(int count, int delayMillis) {
        this.retryCount = count;
        this.retryDelay = delayMillis;
        return this;
    }

    public void submit() {
        if (listener != null) {
            listener.downloadInfo = new DownloadInfo(filePath);
        }
        Pump.TASKS.put(id, this);
        Pump.EXECUTOR.execute(this);
    }

    @Override
    public void run() {
        boolean ok = !forceReDownload && new File(filePath).exists();
        for (int attempt = 0; !ok && !cancelled && attempt <= retryCount; attempt++) {
            try {
                if (attempt > 0) {
                    Thread.sleep(retryDelay);
                }
                download();
                ok = !cancelled;
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
        }
        Pump.TASKS.remove(id, this);
        if (!cancelled) {
            final boolean success = ok;
            deliver(() -> {
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            });
        }
    }

    private void download() throws IOException {
        File file = new File(filePath);
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        if (parent != null && parent.getUsableSpace() < Pump.minUsableSpace) {
            throw new IOException("Not enough usable storage space");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long total = connection.getContentLengthLong();
            File temp = new File(filePath + ".part");
            // Every attempt rewrites the .part file from its start, whereas Pump resumes an
            // interrupted download where it stopped.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1 && !cancelled; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        progress((int) (done * 100 / total));
                    }
                }
            }
            if (cancelled || (!file.delete() && file.exists()) || !temp.renameTo(file)) {
                temp.delete();
                if (!cancelled) {
                    throw new IOException("Cannot write " + filePath);
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private void progress(final int percent) {
        if (percent != lastProgress) {
            lastProgress = percent;
            deliver(() -> listener.onProgress(percent));
        }
    }

    private void deliver(Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && listener.subscribed) {
                event.run();
            }
        });
    }
}
