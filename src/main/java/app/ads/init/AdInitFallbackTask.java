package app.ads.init;

import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.google.android.gms.ads.MobileAds;

import analytics.Analytics;

/**
 * Runs when the consent flow failed: logs the event and starts the Mobile Ads SDK.
 */
public class AdInitFallbackTask implements Runnable {
    public final SplashScreenActivity activity;

    public AdInitFallbackTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The activity may have been closed before this task ran; skipping keeps a closing
        // activity from starting the ads SDKs.
        if (activity.isFinishing()) return;

        Analytics.logEvent("ConsentManager", "Action", "ExceptionMain");
        Log.i("AdmobSdk", "AdmobSdk ::::::: AdmobSdk ::: Started");
        // Same chain as after consent: AdMob first, then AppLovin, then the splash flow.
        MobileAds.initialize(activity, new AdMobInitListener(activity));
    }
}
