// Stand-in for the Pump downloader (not served): downloads over HTTP on background threads, callbacks on the main thread.
package com.huxq17.download;

import com.huxq17.download.core.DownloadListener;
import com.huxq17.download.core.DownloadRequest;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Pump {
    public static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
        Thread thread = new Thread(r, "pump");
        thread.setDaemon(true);
        return thread;
    });
    public static final Map<String, DownloadRequest> TASKS = new ConcurrentHashMap<>();
    public static long minUsableSpace;

    public static DownloadRequest newRequest(String url, String filePath) {
        return new DownloadRequest(url, filePath);
    }

    public static void deleteById(String id) {
        DownloadRequest request = TASKS.remove(id);
        if (request != null) {
            request.cancelled = true;
            new File(request.filePath).delete();
        }
    }

    public static void unSubscribe(DownloadListener listener) {
        listener.subscribed = false;
    }
}
