/*
 * Continues the ad start-up chain after AdMob reports completion. On the UI thread it sets the
 * AppLovin mediation provider, then either starts AppLovin with AppLovinInitListener or, if
 * AppLovin is already initialized, posts SplashNavigateTask. Either way the splash flow reaches
 * onAdSdksReady.
 */
package app.ads.init;

import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Fired when the AdMob SDK finishes initializing; then starts the AppLovin SDK.
 */
public class AdMobInitListener implements OnInitializationCompleteListener {
    public final SplashScreenActivity activity;

    public AdMobInitListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        Log.i("AdmobSdk", "AdmobSdk ::::::: AdmobSdk ::: Complete");
        // The finishing check runs both before posting and again inside the posted runnable,
        // because the activity can begin finishing between the two.
        if (activity.isFinishing()) return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;

                // The provider is set before the initialized check, so it is applied on both
                // branches.
                AppLovinSdk.getInstance(activity).setMediationProvider("max");
                Log.i("AppLovinSdk", "AppLovinSdk ::::::: AppLovinSdk ::: Started");
                if (!AppLovinSdk.getInstance(activity).isInitialized()) {
                    AppLovinSdk.initializeSdk(activity, new AppLovinInitListener(activity));
                } else {
                    Log.i("AppLovinSdk", "AppLovinSdk ::::::: AppLovinSdk ::: Already Init");
                    if (!activity.isFinishing()) {
                        activity.runOnUiThread(new SplashNavigateTask(activity));
                    }
                }
            }
        });
    }
}
