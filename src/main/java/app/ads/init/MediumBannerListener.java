/*
 * Listens to the medium-level Google banner. On failure it clears the container, destroys and
 * nulls the owner's adView and posts a MediumRetryTask that continues with the low level. Other
 * callbacks only log or report analytics.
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

public class MediumBannerListener extends AdListener {
    public final BannerAds owner;
    public final RelativeLayout adsLayout;
    public final FrameLayout adContainer;
    public final Activity activity;
    public final LinearLayout bannerLayout;

    public MediumBannerListener(BannerAds owner, RelativeLayout adsLayout, FrameLayout adContainer, Activity activity, LinearLayout bannerLayout) {
        this.owner      = owner;
        this.adsLayout  = adsLayout;
        this.adContainer = adContainer;
        this.activity   = activity;
        this.bannerLayout = bannerLayout;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("BaseAdsActivity", "Banner Ads :::: Medium Ad FailToLoad");
        try {
            // Here the finishing check comes first, so no failure event is reported once the
            // activity is closing.
            if (owner.isFinishing()) return;
            Analytics.logEvent("Advertise", "MainBanner", "AdmobFailed");
            if (adContainer != null) adContainer.removeAllViews();
            owner.adView.destroy();
            owner.adView = null;
            // MediumRetryTask repeats the finishing check, then calls loadLowBanner with the same
            // views. That call uses the low id, or skips to AppLovin when the low id is blank.
            owner.runOnUiThread(new MediumRetryTask(this));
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
        Log.i("BaseAdsActivity", "Banner Ads :::: Medium Ad Loaded");
        Analytics.logEvent("Advertise", "MainBanner", "AdmobLoaded");
    }
}
