/*
 * Ends the AppLovin start-up step. When the SDK reports it is initialized, the listener switches
 * to the UI thread and calls SplashScreenActivity.onAdSdksReady, the same continuation
 * SplashNavigateTask uses when AppLovin was already up.
 */
package app.ads.init;

import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * Fired when the AppLovin SDK finishes initializing.
 */
public class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    public final SplashScreenActivity activity;

    public AppLovinInitListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        Log.i("AppLovinSdk", "AppLovinSdk ::::::: AppLovinSdk ::: Initialized");
        // The configuration argument is never read; only the two finishing checks decide whether
        // the callback continues.
        if (activity.isFinishing()) return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;

                SplashScreenActivity.onAdSdksReady(activity);
            }
        });
    }
}
