/*
 * Starts the Mobile Ads SDK once the consent callback arrives, unless the splash activity is
 * already finishing. It logs an analytics event first and hands completion to AdMobInitListener,
 * which chains the AppLovin start-up.
 */
package app.ads.init;

import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.google.android.gms.ads.MobileAds;

import analytics.Analytics;

/**
 * Runs after the consent callback: logs the event and starts the Mobile Ads SDK.
 */
public class AdInitConsentTask implements Runnable {
    public final SplashScreenActivity activity;

    public AdInitConsentTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Returning here means no event is logged and no SDK start-up is tied to an activity that
        // is closing.
        if (activity.isFinishing()) return;

        Analytics.logEvent("ConsentManager", "Action", "GoAheadAfterCallBack");
        Log.i("AdmobSdk", "AdmobSdk ::::::: AdmobSdk ::: Started");
        MobileAds.initialize(activity, new AdMobInitListener(activity));
    }
}
