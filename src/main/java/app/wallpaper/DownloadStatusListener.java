/*
 * Download callback that ignores progress, logs at info level when a download fails, and on
 * success only reads the finished file's path.
 */
package app.wallpaper;

import android.util.Log;

import com.huxq17.download.core.DownloadListener;

public class DownloadStatusListener extends DownloadListener {

    @Override
    public void onProgress(final int progress) {
    }

    @Override
    public void onFailed() {
        Log.i("onFailed", "onFailed");
    }

    @Override
    public void onSuccess() {
        getDownloadInfo().getFilePath();
    }
}
