/*
 * Fallback that runs when the splash waits too long; it lets the splash proceed unless the user's
 * extras ask for ads after the timeout.
 */
package app.ads.init;

import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

import app.wallpaper.api.UserManager;

public class SplashTimeoutTask implements Runnable {
	public final SplashScreenActivity activity;

	public SplashTimeoutTask(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.i("Application", "SDKx Splash redirectToHomePage From Timer");
		if (activity.isFinishing())
			return;
		boolean showAds = false;
		// Any failure reading the user or its extras leaves showAds false, so the splash proceeds.
		try {
			showAds = UserManager.getInstance(activity.getApplication()).user.getExtra().needToShowAdsAfterTimeOutOnSplash();
		} catch (Exception e) {
		}
		if (!showAds) {
			activity.readyToProceed = true;
			activity.proceedToNext();
		}
	}
}
