/*
 * Receives the result of the install-referrer connection started by AdvertisingIdThread. It reads
 * the referrer through the client kept in application.adManager, stores the first one seen, logs
 * its category as an analytics event and marks the referrer as sent. Setting REFERER_SEND makes
 * later splash runs skip the referrer query. Every path ends with the same startup dispatch.
 */
package app.ads.init;

import android.text.TextUtils;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

import java.net.URLDecoder;

import analytics.Analytics;
import handlers.AdLoaderManager;
import com.android.installreferrer.api.InstallReferrerStateListener;

public class InstallReferrerListener implements InstallReferrerStateListener {
	public final ForeverPicApplication application;

	public InstallReferrerListener(ForeverPicApplication application) {
		this.application = application;
	}

	@Override
	public void onInstallReferrerServiceDisconnected() {
	}

	@Override
	public void onInstallReferrerSetupFinished(int responseCode) {
		try {
			String referrerUrl;
			referrerUrl = application.adManager.getInstallReferrer().getInstallReferrer();
			String installReferrer;
			try {
				// If the referrer text cannot be decoded, the raw text is used instead, so the sent
				// flag and the data load below still run.
				installReferrer = URLDecoder.decode(referrerUrl, "UTF-8");
			} catch (Exception e) {
				installReferrer = referrerUrl;
			}
			String referrerType = "Other";
			if (installReferrer != null && !installReferrer.equals("")) {
				// Only the first referrer is stored; an existing REFFERAL_ID is never overwritten.
				if (TextUtils.isEmpty(application.prefs.getReferrer())) {
					application.prefs.preferences.edit().putString("REFFERAL_ID", installReferrer).commit();
				}
				// The first matching marker wins. Text that matches none is logged by its first 21
				// characters when it is longer than 22, e.g. a 30-character referrer yields
				// characters 0 to 20; otherwise it is logged as Other.
				if (installReferrer.contains("FMR_")) {
					referrerType = "FMR Referrer";
				} else if (installReferrer.contains("F_")) {
					referrerType = "Free Referrer";
				} else if (installReferrer.contains("organic")) {
					referrerType = "Organic";
				} else if (installReferrer.contains("not set")) {
					referrerType = "Not Set";
				} else if (installReferrer.contains("adsplayload")) {
					referrerType = "Ads playload";
				} else if (installReferrer.contains("gclid")) {
					referrerType = "Paid";
				} else if (installReferrer.length() > 22) {
					referrerType = installReferrer.substring(0, 21);
				}
			}
			Analytics.logEvent("Referer", "Detail", referrerType);
			// If anything above throws, this flag stays false and the query is tried again on a
			// later launch.
			application.prefs.preferences.edit().putBoolean("REFERER_SEND", true).commit();
			application.adManager.endConnection();
		} catch (Exception e) {
		} catch (Error e) {
		}
		// Runs even after caught failures, so startup loading always proceeds.
		AdLoaderManager.getInstance().getOrCreate(3).dispatch(8, null);
	}
}
