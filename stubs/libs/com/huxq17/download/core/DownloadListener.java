// Stand-in for the Pump downloader: download events, delivered on the main thread.
package com.huxq17.download.core;

public abstract class DownloadListener {
    public volatile boolean subscribed = true;
    DownloadInfo downloadInfo;

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void onProgress(int progress) {
    }

    public void onSuccess() {
    }

    public void onFailed() {
    }
}
