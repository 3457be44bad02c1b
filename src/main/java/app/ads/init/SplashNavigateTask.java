package app.ads.init;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

/**
 * Continues the splash flow when the AppLovin SDK was already initialized.
 */
public class SplashNavigateTask implements Runnable {
    public final SplashScreenActivity activity;

    public SplashNavigateTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skips continuing the flow when the activity finished between posting and running this
        // task.
        if (activity.isFinishing()) return;

        SplashScreenActivity.onAdSdksReady(activity);
    }
}
