/*
 * Download callback whose progress, success and failure handlers do nothing, so a download using
 * it runs without any reaction to its outcome.
 */
package app.wallpaper;

import com.huxq17.download.core.DownloadListener;

public class EmptyDownloadListener extends DownloadListener {
    public EmptyDownloadListener(String homePath, String filename) {
    }
    @Override
    public void onProgress(int progress) {
    }
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailed() {
    }
}
