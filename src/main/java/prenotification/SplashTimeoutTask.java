/*
 * A Runnable whose run() stops the prefetch service at once, whatever downloads are still pending.
 * The code that posts it decides the delay.
 */
package prenotification;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.SaveWallForPreNotificationService;

/**
 * Stops the prefetch service when its downloads have not all finished in time.
 */
public class SplashTimeoutTask implements Runnable {
    public final SaveWallForPreNotificationService service;

    public SplashTimeoutTask(SaveWallForPreNotificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.stopSelf();
    }
}
