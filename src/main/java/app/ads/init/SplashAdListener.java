/*
 * Feeds splash ad events into the splash screen's flow. Loading and opening cancel the splash
 * timeout. Failure and close detach this listener from CustomAdsHelper, clear its objects, set
 * readyToProceed and call proceedToNext; a load calls proceedToNext without setting the flag.
 * Opening also sets the application-wide splashAdShown flag.
 */
package app.ads.init;

import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

import ads.AdEventListener;
import ads.CustomAdsHelper;
import app.wallpaper.WallpaperUtils;
import analytics.Analytics;

public class SplashAdListener implements AdEventListener {

	public final SplashScreenActivity activity;

	public SplashAdListener(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded(String adType) {
		// readyToProceed is left as it is here, so proceedToNext decides using whatever conditions
		// already hold.
		activity.cancelTimeout();
		activity.proceedToNext();
		 Log.i("Custom onAdLoaded","Custom Splash onAdLoaded");
		Analytics.logEvent("Splash_Ad_New", "Action", "onAdLoaded_" + adType);
	}
	@Override
	public void onAdFailedToLoad(String adType,int errorCode, String message) {
		CustomAdsHelper.getInstance(activity).listener = null;
		CustomAdsHelper.clearObjects();
		activity.cancelTimeout();
		try {
			// A blank message is replaced only for logging, and failures inside the logging are
			// swallowed so the steps below always run.
			if(WallpaperUtils.isBlank(message)){
				message = "Fail to load Ads";
			}
			Log.i("Custom","Custom ads: onAdFailedToLoad:" + message);
			Analytics.logEvent("Splash_Ad_New", "Action", "onAdFailedToLoad:" + message);
		} catch (Exception ex) {
		} catch (Error ex) {
		}
		activity.readyToProceed = true;
		activity.proceedToNext();
	}
	@Override
	public void onAdClosed(String adType) {
		CustomAdsHelper.getInstance(activity).listener = null;
		CustomAdsHelper.clearObjects();
		Log.d("TAG","The ad was dismissed.");
		activity.readyToProceed = true;
		activity.proceedToNext();
		Log.i("Custom onAdLoaded","Custom onAdClosed");
	}
	@Override
	public void onAdClick(String adType) {
	}
	@Override
	public void onAdOpenSuccess(String adType) {
		ForeverPicApplication.splashAdShown = true;
		activity.cancelTimeout();
		Analytics.logEvent("Splash_Ad_New", "Action", "onAdOpen_" + adType);
		Log.d("TAG","The ad was shown.");
	}
}
