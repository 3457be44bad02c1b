// Stand-in for the Pump downloader: global settings, applied when built.
package com.huxq17.download.config;

import com.huxq17.download.Pump;

public class DownloadConfig {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int maxRunningTaskNum = 3;
        private long minUsableStorageSpace;

        public Builder setMaxRunningTaskNum(int maxRunningTaskNum) {
            this.maxRunningTaskNum = Math.max(1, maxRunningTaskNum);
            return this;
        }

        public Builder setMinUsableStorageSpace(long bytes) {
            this.minUsableStorageSpace = bytes;
            return this;
        }

        public DownloadConfig build() {
            if (maxRunningTaskNum < Pump.EXECUTOR.getCorePoolSize()) {
                Pump.EXECUTOR.setCorePoolSize(maxRunningTaskNum);
                Pump.EXECUTOR.setMaximumPoolSize(maxRunningTaskNum);
            } else {
                Pump.EXECUTOR.setMaximumPoolSize(maxRunningTaskNum);
                Pump.EXECUTOR.setCorePoolSize(maxRunningTaskNum);
            }
            Pump.minUsableSpace = minUsableStorageSpace;
            return new DownloadConfig();
        }
    }
}
