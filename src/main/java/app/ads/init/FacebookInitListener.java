/*
 * Receives the Audience Network initialization result, logs its message, and posts
 * SplashRedirectTask to the UI thread.
 */
package app.ads.init;

import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.facebook.ads.AudienceNetworkAds;

import app.wallpaper.AdInitListener;

/**
 * Fired when the Audience Network SDK finishes initializing.
 */
public class FacebookInitListener extends AdInitListener {
    public final SplashScreenActivity activity;

    public FacebookInitListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        // Facebook SDK is fully initialized.
        Log.d("FBAudienceNetwork", result.getMessage());
        Log.i("FBSdk", "FBSdk ::::::: FBSdk ::: onInitialized");
        // The result is only logged, not checked for success, so the redirect is posted whatever
        // the outcome, and with no isFinishing check.
        activity.runOnUiThread(new SplashRedirectTask(activity));
    }
}
