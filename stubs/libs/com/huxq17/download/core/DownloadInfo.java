// Stand-in for the Pump downloader: what a listener learns about its download.
package com.huxq17.download.core;

public class DownloadInfo {
    private final String filePath;

    DownloadInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
