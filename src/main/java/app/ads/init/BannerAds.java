/*
 * Base activity that fills a banner slot by walking a fallback chain of ad unit ids read from
 * preferences. The order is high (the passed id or admob_banner_id), then medium
 * (adx_direct_banner_id), then low (google_low_banner_id), and last AppLovin (applovin_banner_id).
 * A blank id skips straight to the next level. Each Google level attaches a listener whose load
 * failure destroys the current view and posts the next level on the UI thread. The adView field
 * holds whichever Google banner is current and follows the activity's pause, resume and destroy. A
 * banner type of APPLOVIN in the app extras jumps directly to the last level.
 */
package app.ads.init;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import analytics.Analytics;
import app.wallpaper.WallpaperUtils;
import base.BaseAdsActivity;
import prefs.AppPreferences;

public class BannerAds extends BaseAdsActivity {

    /**
     * Current Google banner: each level replaces it, failure listeners destroy and null it, and
     * the lifecycle overrides forward to it.
     */
    public AdView adView;

    /**
     * Converts the display width from pixels to dp by dividing by density, truncating the result:
     * 1080 px at density 2.75 gives 392.7, so 392 dp. It returns the anchored adaptive size for
     * the current orientation at that width, so the height depends on the device.
     */
    public static AdSize adaptiveBannerSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = (float) outMetrics.widthPixels;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
    /**
     * Third level: uses google_low_banner_id, or goes straight to AppLovin when that id is blank;
     * a failed load reaches AppLovin through LowBannerListener.
     */
    public void loadLowBanner(Activity activity, LinearLayout bannerLayout, FrameLayout adContainer, RelativeLayout adsLayout) {
        // Fallback calls can arrive after the activity has closed; returning here leaves the views
        // untouched.
        if (this.isFinishing()) {
            return;
        }

        String bannerId = AppPreferences.getInstance(activity).getString("google_low_banner_id");
        if (WallpaperUtils.isBlank(bannerId)) {
            this.loadAppLovinBanner(activity, bannerLayout, adContainer, adsLayout);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_gray_light));
            this.adView = new AdView(activity);
            this.adView.setAdUnitId(bannerId);
            // Removes the view left by the previous level so the container holds just the new
            // banner.
            adContainer.removeAllViews();
            adContainer.addView(this.adView);
            AdSize size = adaptiveBannerSize(activity);
            // The slot gets the ad's pixel height before the request, so space is reserved while
            // the ad loads.
            bannerLayout.getLayoutParams().height = size.getHeightInPixels(activity);
            // Unit id and size are both set before loadAd, which the SDK needs before it can make
            // a request.
            this.adView.setAdSize(size);
            // In other builds the view is added and sized, but no request is made and no listener
            // is set, so the chain stops at this level.
            if (WallpaperUtils.isStoreVersion(activity)) {
                Log.i("BaseAdsActivity", "Banner Ads :::: Low Ad Requesting");
                AdRequest adRequest = (new AdRequest.Builder()).build();
                int heightPixels = size.getHeightInPixels(activity);
                // Set before loadAd so the load result reaches the listener that drives the
                // fallback.
                this.adView.setAdListener(new LowBannerListener(this, adsLayout, adContainer, activity, bannerLayout));
                this.adView.loadAd(adRequest);
                Analytics.logEvent("Advertise", "MainBanner", "Admob Request");
            }
        }
    }
    /**
     * Second level: same steps as the low level but with adx_direct_banner_id. A blank id goes to
     * loadLowBanner, and a failed load reaches it through MediumRetryTask.
     */
    public void loadMediumBanner(Activity activity, LinearLayout bannerLayout, FrameLayout adContainer, RelativeLayout adsLayout) {
        if (this.isFinishing()) return;
        String bannerId = AppPreferences.getInstance(activity).getString("adx_direct_banner_id");
        if (WallpaperUtils.isBlank(bannerId)) {
            this.loadLowBanner(activity, bannerLayout, adContainer, adsLayout);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_gray_light));
            this.adView = new AdView(activity);
            this.adView.setAdUnitId(bannerId);
            adContainer.removeAllViews();
            adContainer.addView(this.adView);
            AdSize size = adaptiveBannerSize(activity);
            bannerLayout.getLayoutParams().height = size.getHeightInPixels(activity);
            this.adView.setAdSize(size);
            if (WallpaperUtils.isStoreVersion(activity)) {
                Log.i("BaseAdsActivity", "Banner Ads :::: Medium Ad Requesting");
                AdRequest adRequest = (new AdRequest.Builder()).build();
                int heightPixels = size.getHeightInPixels(activity);
                // Asks the slot to redraw after its height was changed.
                bannerLayout.invalidate();
                this.adView.setAdListener(new MediumBannerListener(this, adsLayout, adContainer, activity, bannerLayout));
                this.adView.loadAd(adRequest);
                Analytics.logEvent("Advertise", "MainBanner", "Admob Request");
            }
        }
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
    @Override
    public void onDestroy() {
        try {
            if (this.adView != null) {
                this.adView.destroy();
                this.adView = null;
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Pauses the Google banner while the activity is paused; exceptions are ignored so
        // super.onPause is always reached.
        try {
            if (this.adView != null) this.adView.pause();
        } catch (Exception e) {
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        try {
            if (this.adView != null) this.adView.resume();
        } catch (Exception e) {
        }
        super.onResume();
    }
    /**
     * Last level: shows an AppLovin banner for applovin_banner_id. A failure here is only logged
     * and reported, so nothing further is tried. With a blank id or a non-store build the
     * container is left empty.
     */
    public void loadAppLovinBanner(Activity activity, LinearLayout bannerLayout, FrameLayout adContainer, RelativeLayout adsLayout) {
        if (this.isFinishing()) return;
        // Clearing first removes any Google view from an earlier level, even when no AppLovin
        // request follows.
        adContainer.removeAllViews();
        String bannerId = AppPreferences.getInstance(activity).getString("applovin_banner_id");
        if (WallpaperUtils.isBlank(bannerId)) {
            this.isFinishing();
        } else {
            if (!WallpaperUtils.isStoreVersion(activity)) {
                return;
            }
            bannerLayout.setVisibility(View.VISIBLE);
            bannerLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_gray_light));
            adContainer.removeAllViews();
            Log.i("BaseAdsActivity", "Banner Ads :::: AppLovin Ad Requesting");
            Analytics.logEvent("Advertise", "MainBanner", "AppLovin Request");
            MaxAdView maxAdView = new MaxAdView(bannerId, this);
            maxAdView.setListener(new MaxAdViewAdListener() {
                public void onAdExpanded(MaxAd ad) {
                }
                public void onAdCollapsed(MaxAd ad) {
                }
                public void onAdDisplayed(MaxAd ad) {
                }
                public void onAdHidden(MaxAd ad) {
                }
                public void onAdClicked(MaxAd ad) {
                }
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    Analytics.logEvent("Advertise", "MainBanner", "AppLovin Fail");
                    Log.i("BaseAdsActivity", "Banner Ads :::: AppLovin Ad LoadFail");
                }
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                }
                public void onAdLoaded(MaxAd ad) {
                    BannerAds.this.isFinishing();
                    Log.i("BaseAdsActivity", "Banner Ads :::: AppLovin Ad Loaded");
                }
            });
            int bannerHeight = this.getResources().getDimensionPixelSize(R.dimen.applovin_banner_height);
            // -1 is MATCH_PARENT, so the view takes the full container width, with its height
            // taken from the applovin_banner_height dimension rather than the adaptive size.
            maxAdView.setLayoutParams(new FrameLayout.LayoutParams(-1, bannerHeight));
            adContainer.addView(maxAdView);
            maxAdView.loadAd();
        }
    }
    // Tries the high banner first; failures fall back to medium, low and then AppLovin
    public void loadBanner(String bannerId) {
        // Activities whose layout lacks either banner view return here without requesting
        // anything.
        LinearLayout bannerLayout = this.findViewById(R.id.AdContainer1);
        if (bannerLayout == null) return;
        RelativeLayout adsLayout  = this.findViewById(R.id.rlBannerAds);
        if (adsLayout  == null) return;
        // Each of the three guards hides the banner and requests nothing; the request is made only
        // when isAdEnabled() is true, banner ads are active and the build is a store version.
        if (!ForeverPicApplication.isAdEnabled()) {
            this.isFinishing();
            bannerLayout.setVisibility(View.GONE);
        } else if (!ForeverPicApplication.instance.getExtras().isBannerAdsActive()) {
            this.isFinishing();
            bannerLayout.setVisibility(View.GONE);
        } else if (!WallpaperUtils.isStoreVersion(this)) {
            this.isFinishing();
            bannerLayout.setVisibility(View.GONE);
        } else {
            FrameLayout frameLayout = (FrameLayout) bannerLayout.findViewById(R.id.AdContainer);

            String bannerAdType = "";

            try {
                // The type may carry a suffix after '#', and only the first part is compared, so
                // 'APPLOVIN#x' selects AppLovin. Any exception or error while reading it leaves
                // the type empty, and the Google chain runs.
                bannerAdType = ForeverPicApplication.instance.getExtras().getBanner_ads_type();
                if (!WallpaperUtils.isBlank(bannerAdType)) {
                    bannerAdType = bannerAdType.split("#")[0];
                }
            } catch (Exception ex) {
            } catch (Error err) {
            }
            if (!WallpaperUtils.isBlank(bannerAdType) && bannerAdType.equals("APPLOVIN")) {
                this.loadAppLovinBanner(this, bannerLayout, frameLayout, adsLayout);
                return;
            }
            bannerLayout = (LinearLayout) this.findViewById(R.id.AdContainer1);
            adsLayout = (RelativeLayout) this.findViewById(R.id.rlBannerAds);
            AppPreferences prefs = AppPreferences.getInstance(this);
            frameLayout = (FrameLayout) bannerLayout.findViewById(R.id.AdContainer);
            // A non-blank bannerId argument overrides the stored admob_banner_id; when both are
            // blank the medium level is tried.
            String adUnitId = prefs.getString("admob_banner_id");
            if (!WallpaperUtils.isBlank(bannerId)) {
                adUnitId = bannerId;
            }
            if (WallpaperUtils.isBlank(adUnitId)) {
                this.loadMediumBanner(this, bannerLayout, frameLayout, adsLayout);
            } else {
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.setBackgroundColor(this.getResources().getColor(R.color.color_gray_light));
                this.adView = new AdView(this);
                this.adView.setAdUnitId(adUnitId);
                frameLayout.removeAllViews();
                frameLayout.addView(this.adView);
                AdSize size = adaptiveBannerSize(this);
                bannerLayout.getLayoutParams().height = size.getHeightInPixels(this);
                this.adView.setAdSize(size);
                if (WallpaperUtils.isStoreVersion(this)) {
                    Log.i("BaseAdsActivity", "Banner Ads :::: High Ad Requesting");
                    AdRequest adRequest = (new AdRequest.Builder()).build();
                    int heightPixels = size.getHeightInPixels(this);
                    bannerLayout.invalidate();
                    // This activity serves as both owner and activity. On failure the listener
                    // moves to loadMediumBanner with the same views.
                    this.adView.setAdListener(new HighBannerListener(this, adsLayout, frameLayout, this, bannerLayout));
                    this.adView.loadAd(adRequest);
                    Analytics.logEvent("Advertise", "MainBanner", "Admob Request");
                }
            }
        }
    }
}
