/*
 * Runs off the main thread at splash time to get the advertising id, and caches it in preferences
 * under ADVERTISE_ID. It then moves to the UI thread and takes one of two paths. If the referrer
 * was already reported, it issues the startup dispatch straight away. Otherwise it opens an
 * install-referrer connection whose listener reports the referrer and issues the same dispatch.
 * The client is kept in application.adManager because InstallReferrerListener reads the referrer
 * from it and closes it.
 */
package app.ads.init;

import android.text.TextUtils;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import handlers.AdLoaderManager;
import prefs.AppPreferences;
import com.android.installreferrer.api.InstallReferrerClient;

import java.io.IOException;

public class AdvertisingIdThread extends Thread {

	public final SplashScreenActivity activity;

	public AdvertisingIdThread(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		final AppPreferences prefs = AppPreferences.getInstance(activity);
		String advertiseId = null;
		if (!TextUtils.isEmpty(prefs.getAdvertisingId())) {
			advertiseId = prefs.getAdvertisingId();
		} else {
			AdvertisingIdClient.Info adInfo = null;
			try {
				// getAdvertisingIdInfo blocks and must not be called on the main thread, which is
				// why this is a Thread. Any of the three failures leaves adInfo null.
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
			} catch (GooglePlayServicesNotAvailableException e) {
				e.printStackTrace();
			} catch (GooglePlayServicesRepairableException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				// When the lookup failed, adInfo is null and the NullPointerException is caught
				// here, so advertiseId stays null and null is what gets written below.
				advertiseId = adInfo.getId();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
			prefs.preferences.edit().putString("ADVERTISE_ID", advertiseId).commit();
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ForeverPicApplication application = ForeverPicApplication.instance;
				try {
					// Any exception during referrer setup lands in the catch, which issues the
					// same dispatch so startup does not wait on it.
					application.prefs = AppPreferences.getInstance(ForeverPicApplication.appContext);
					if (application.prefs.preferences.getBoolean("REFERER_SEND", false)) {
						AdLoaderManager.getInstance().getOrCreate(3).dispatch(8, null);
					} else {
						// query the install referrer before loading the app data
						InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(application).build();
						// Assigned before startConnection so the listener can find the client when
						// setup finishes.
						application.adManager = referrerClient;
						referrerClient.startConnection(new InstallReferrerListener(application));
					}
				} catch (Exception e) {
					AdLoaderManager.getInstance().getOrCreate(3).dispatch(8, null);
				}
			}
		});
	}
}
