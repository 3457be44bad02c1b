/*
 * Decides at splash time whether first-run setup is done. When an advertising id is stored and the
 * referrer was reported, it refreshes the user; otherwise it starts AdvertisingIdThread to fetch
 * the id and report the referrer.
 */
package app.ads.init;

import android.text.TextUtils;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

import app.wallpaper.WallpaperUtils;
import app.wallpaper.api.UserManager;
import prefs.AppPreferences;

public class SplashRedirectTask implements Runnable {
	public final SplashScreenActivity activity;

	public SplashRedirectTask(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Nothing runs once the splash is closing.
		if (activity.isFinishing())
			return;
		AppPreferences prefs = AppPreferences.getInstance(activity);
		boolean referrerSend = prefs.preferences.getBoolean("REFERER_SEND", false);
		String advertiseID = prefs.getAdvertisingId();
		if (!TextUtils.isEmpty(advertiseID) && referrerSend) {
			UserManager userManager = UserManager.getInstance(activity.getApplicationContext());
			WallpaperUtils.getDeviceId();
			userManager.refreshUser();
		} else {
			new AdvertisingIdThread(activity).start();
		}
	}
}
