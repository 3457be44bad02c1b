/*
 * Listens to one download for the prefetch service. On success and on failure alike, it removes
 * that download's file path from the service's pending paths, so the list shrinks whether or not
 * the download worked.
 */
package prenotification;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.SaveWallForPreNotificationService;
import com.huxq17.download.core.DownloadListener;

/**
 * Takes each finished or failed download off the service's queue.
 */
public class DownloadListener2 extends DownloadListener {
    public final SaveWallForPreNotificationService service;

    public DownloadListener2(SaveWallForPreNotificationService service) {
        this.service = service;
    }

    @Override
    public void onSuccess() {
        SaveWallForPreNotificationService.removePendingPath(service, getDownloadInfo().getFilePath());
    }

    @Override
    public void onFailed() {
        SaveWallForPreNotificationService.removePendingPath(service, getDownloadInfo().getFilePath());
    }
}
