/*
 * Listens to the low-level Google banner. On failure it reports analytics, clears the container,
 * destroys the owner's adView and posts a LowRetryTask that moves to the AppLovin banner, the last
 * level of the chain. Other callbacks only log or report analytics.
 */
package app.ads.init;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import analytics.Analytics;

public class LowBannerListener extends AdListener {
    public final BannerAds owner;
    public final RelativeLayout adsLayout;
    public final FrameLayout adContainer;
    public final Activity activity;
    public final LinearLayout bannerLayout;

    public LowBannerListener(BannerAds owner, RelativeLayout adsLayout, FrameLayout adContainer, Activity activity, LinearLayout bannerLayout) {
        this.owner      = owner;
        this.adsLayout  = adsLayout;
        this.adContainer = adContainer;
        this.activity   = activity;
        this.bannerLayout = bannerLayout;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("BaseAdsActivity", "Banner Ads :::: Low Ad FailToLoad");
        try {
            // The failure is reported before the finishing check, so it is counted even when no
            // fallback follows.
            Analytics.logEvent("Advertise", "MainBanner", "AdmobFailed");
            if (owner.isFinishing()) return;
            if (adContainer != null) adContainer.removeAllViews();
            owner.adView.destroy();
            owner.adView = null;
            // The retry is posted rather than run directly, and LowRetryTask checks isFinishing
            // again before loading AppLovin.
            owner.runOnUiThread(new LowRetryTask(this));
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdClicked() {
        Analytics.logEvent("Advertise", "MainBanner", "AdmobClick");
    }
    @Override
    public void onAdClosed() {
    }
    @Override
    public void onAdOpened() {
        Analytics.logEvent("Advertise", "MainBanner", "AdmobOpen");
    }
    @Override
    public void onAdLoaded() {
        owner.isFinishing();
        Log.i("BaseAdsActivity", "Banner Ads :::: Low Ad Loaded");
        Analytics.logEvent("Advertise", "MainBanner", "AdmobLoaded");
    }
}
