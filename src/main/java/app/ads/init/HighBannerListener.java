/*
 * Listens to the first, high-level Google banner request made by loadBanner, keeping the views and
 * activity passed there so the next level can reuse them. A failed load logs it, empties the
 * container, destroys and clears the owner's adView, then posts loadMediumBanner on the UI thread.
 * Clicks, opens and successful loads are only reported to analytics.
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

public class HighBannerListener extends AdListener {
    public final BannerAds owner;
    public final RelativeLayout adsLayout;
    public final FrameLayout adContainer;
    public final Activity activity;
    public final LinearLayout bannerLayout;

    public HighBannerListener(BannerAds owner, RelativeLayout adsLayout, FrameLayout adContainer, Activity activity, LinearLayout bannerLayout) {
        this.owner = owner;
        this.adsLayout = adsLayout;
        this.adContainer = adContainer;
        this.activity = activity;
        this.bannerLayout = bannerLayout;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("BaseAdsActivity", "Banner Ads :::: High Ad FailToLoad");
        // Once the activity is finishing, no failure event is reported and no fallback is started.
        if (owner.isFinishing()) return;
        try {
            Analytics.logEvent("Advertise", "MainBanner", "AdmobFailed");
            if (adContainer != null) adContainer.removeAllViews();
            // The old view is destroyed before the medium level assigns a new AdView to the same
            // field. An exception in these steps is swallowed, which also skips the fallback.
            owner.adView.destroy();
            owner.adView = null;
            // Fall back to the medium banner
            owner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the activity can start finishing between the failure
                    // and the posted task's run.
                    if (owner.isFinishing()) return;
                    owner.loadMediumBanner(activity, bannerLayout, adContainer, adsLayout);
                }
            });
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
        Log.i("BaseAdsActivity", "Banner Ads :::: High Ad Loaded");
        Analytics.logEvent("Advertise", "MainBanner", "AdmobLoaded");
        if (owner.isFinishing()) return;
    }

}
