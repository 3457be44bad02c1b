/*
 * Loads and shows app-open ads from three networks, coded "AM", "ADM" and "APPLOVIN", choosing
 * between them by a '#'-separated order string read from the application's server extras.
 * requestAd picks a network and starts a load through that network's loader. The loader listeners
 * report back through onAdLoaded, onAdLoadFailed, onAdShown, onAdShowFailed and onAdDismissed, and
 * these update the shared fields loadedNetwork, selectedNetwork, isAdShowing and lastOpenAdTime.
 * onStart runs on the observed lifecycle's ON_START and shows an already loaded ad on
 * currentActivity, which the activity callbacks keep current, after a chain of gates. A load must
 * finish before onStart has anything to show, and each dismissal or load failure starts the next
 * request.
 */
package VelreTra.CustomAppOpenAds;

import adstate.AdState;

import analytics.Analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import appopen.AdManagerAppOpenLoadListener;
import appopen.AdManagerAppOpenLoader;
import appopen.AdManagerFullScreenListener;
import appopen.AdMobAppOpenLoadListener;
import appopen.AdMobAppOpenLoader;
import appopen.AdMobFullScreenListener;
import appopen.AdRequestFactory;
import appopen.AppLovinAppOpenListener;
import appopen.AppLovinAppOpenLoader;
import appopen.AppOpenAdListener;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ironsource.mediationsdk.IronSource;

import ads.CustomAdsHelper;

import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import tracking.ActivityTracker;

import app.wallpaper.WallpaperUtils;

public class CustomAppOpenManager
        implements LifecycleObserver, Application.ActivityLifecycleCallbacks, AppOpenAdListener {

    /**
     * Source of the network check, the server extras (enable flag, ad unit ids, order string,
     * frequency) and the application handed to each loader; requestAd returns false while it is
     * null.
     */
    public ForeverPicApplication application;
    /**
     * Set by onActivityStarted and onActivityResumed and cleared by onActivityDestroyed; onStart
     * shows the ad on this activity.
     */
    public Activity currentActivity;
    /**
     * Static flag, true from onAdShown until onAdDismissed; onStart shows nothing while it is set.
     */
    public static boolean isAdShowing = false;
    /**
     * One-shot suppression set outside this class: onStart clears it and returns without showing,
     * so it skips exactly one start.
     */
    public static boolean skipNextShow = false;
    /**
     * Wall-clock millis of the last shown ad; 0 until the first show and again after ActivityHome
     * is destroyed, which lets the first show pass the frequency gate.
     */
    public long lastOpenAdTime = 0;
    /**
     * loadedNetwork holds the code reported by the last successful load, selectedNetwork the last
     * code a load was started for (used to move on in the order), and openAdType caches the order
     * string so it is read from the extras only once.
     */
    public String loadedNetwork = null, selectedNetwork = null, openAdType = null;
    public AdMobAppOpenLoader admobLoader;
    public AdManagerAppOpenLoader adManagerLoader;
    public AppLovinAppOpenLoader applovinLoader;
    /**
     * Last activity that passed shouldShowAppOpenAd; trackAdClick uses its simple class name as
     * the event label.
     */
    public static Activity ownActivity = null;
    /**
     * Millis when the current ad was shown, or 0 when there is none to time.
     */
    public static long adClickTimeMillis = 0;

    /**
     * Logs how long after an ad was shown the user clicked it, bucketed by seconds. "inter"
     * selects the interstitial event name and any other value the app-open one. Example: shown at
     * 1,000 ms and clicked at 8,500 ms gives 7 s, logged as "6+", while 4.2 s is logged as "4".
     * Nothing is logged or reset while ownActivity is null or a SplashScreenActivity.
     */
    public static void trackAdClick(String adType) {
        Activity activity = ownActivity;
        if (activity != null && !(activity instanceof SplashScreenActivity)) {
            try {
                String simpleName = activity.getClass().getSimpleName();
                long now = Calendar.getInstance().getTimeInMillis();
                long clickTime = adClickTimeMillis;
                // A zero timestamp means no shown ad to measure against, and the time must have
                // moved forward since the show.
                if (clickTime > 0 && now > clickTime) {
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(now - clickTime);
                    String eventName = "Ads_AppOpenClick";
                    if (adType.equals("inter")) {
                        eventName = "Ads_InterClick";
                    }
                    if (seconds >= 0) {
                        if (seconds >= 10) {
                            Analytics.logEvent(eventName, simpleName, "10+");
                        } else if (seconds >= 6) {
                            Analytics.logEvent(eventName, simpleName, "6+");
                        } else {
                            Analytics.logEvent(eventName, simpleName, "" + seconds);
                        }
                    }
                }
            } catch (Exception | Error unused) {
            }
            // Reset so a second click on the same ad is not logged again.
            adClickTimeMillis = 0L;
        }
    }

    /**
     * Returns true when some loader already holds an ad or a load was just started, and false when
     * a gate fails, the order yields no network, the code is unknown or the ad unit id is missing.
     */
    public boolean requestAd() {
        Application app = this.application;
        if (app == null) {
            return false;
        }
        if (!WallpaperUtils.isNetworkAvailable(app.getApplicationContext())) {
            return false;
        }
        if (!ForeverPicApplication.isAdEnabled()) {
            return false;
        }
        // If reading the enable flag throws, the request goes ahead as if enabled.
        try {
            if (!this.application.getExtras().isNeedToShowOpenAdsNew()) {
                Log.i("Application", "AppOpen_OpenAds Enable :: false");
                return false;
            }
            Log.i("Application", "AppOpen_OpenAds Enable :: true");
        } catch (Exception unused) {
        }
        boolean hasLoadedAd;
        // Any loader that already holds an ad ends the request, so at most one ad is kept ready;
        // an exception here counts as no ad.
        try {
            hasLoadedAd = (admobLoader != null && admobLoader.isAdAvailable())
                    || (adManagerLoader != null && adManagerLoader.isAdAvailable())
                    || (applovinLoader != null && applovinLoader.isAdAvailable());
        } catch (Exception unused) {
            hasLoadedAd = false;
        }
        if (hasLoadedAd) {
            return true;
        }
        String adUnitId = "";
        String network;
        // After a successful load the same network is loaded again; otherwise the order is walked
        // from the last network tried.
        if (!WallpaperUtils.isBlank(loadedNetwork)) {
            network = loadedNetwork;
        } else {
            network = selectedNetwork;
            // Consumed here and set again only once the network code is recognized below, so an
            // unknown code leaves it empty and the next call starts over at the first entry.
            selectedNetwork = "";
            String adType;
            if (!WallpaperUtils.isBlank(openAdType)) {
                adType = openAdType;
            } else {
                try {
                    if (this.application != null) {
                        openAdType = ForeverPicApplication.instance.getExtras().getAppOpen_ads_type();
                    }
                } catch (Exception unused) {
                }
                if (WallpaperUtils.isBlank(openAdType)) {
                    openAdType = "";
                }
                adType = openAdType;
            }
            openAdType = adType;
            // Example with "AM#ADM#APPLOVIN": selectedNetwork "AM" gives "ADM", "APPLOVIN" gives
            // blank (the order is used up), and blank gives "AM". An empty order string splits to
            // a single empty entry and the request returns false.
            String[] types = adType.split("#");
            if (!WallpaperUtils.isBlank(network)) {
                // Take the network that follows the last one tried in the '#'-separated order
                boolean found = false;
                for (int i = 0; i < types.length; i++) {
                    String type = types[i];
                    if (found) {
                        network = type;
                        break;
                    }
                    // Blanking the match makes a match on the last entry end the loop with no
                    // network, so the walk stops instead of wrapping around; a name not in the
                    // list leaves network unchanged.
                    if (type.equals(network)) {
                        found = true;
                        network = "";
                    }
                }
            } else {
                network = types[0];
            }
        }
        if (WallpaperUtils.isBlank(network)) {
            return false;
        }
        // The loader object is created once and reused, so its listener and ad survive between
        // requests.
        if (network.equals("AM")) {
            if (this.admobLoader == null) {
                this.admobLoader = new AdMobAppOpenLoader(this.application);
            }
            // Recorded before the id check, so a missing id still lets the next call move past
            // this network.
            selectedNetwork = network;
            AdMobAppOpenLoader loader = this.admobLoader;
            ForeverPicApplication loaderApplication = loader.application;
            if (loaderApplication == null) {
                return false;
            }
            try {
                adUnitId = loaderApplication.getExtras().getAdmob_open_ad_id();
                if (WallpaperUtils.isBlank(adUnitId)) {
                    Log.i("Application", "AdMobAppOpen_OpenAdsId not available");
                    return false;
                }
                Log.i("Application", "AdMobAppOpen_OpenAdsId got from server");
            } catch (Exception unused) {
            }
            // Covers an exception while reading the extras, which leaves the id empty.
            if (WallpaperUtils.isBlank(adUnitId)) {
                return false;
            }
            if (!loader.isAdAvailable()) {
                // Listener and load callback are attached before AppOpenAd.load so the result
                // reaches this manager through onAdLoaded or onAdLoadFailed.
                loader.listener = this;
                loader.loadCallback = new AdMobAppOpenLoadListener(loader, this);
                AdRequest request = AdRequestFactory.buildAdRequest();
                AppOpenAd.load(loader.application, adUnitId, request, 1, loader.loadCallback);
            }
        } else if (network.equals("ADM")) {
            if (this.adManagerLoader == null) {
                this.adManagerLoader = new AdManagerAppOpenLoader(this.application);
            }
            selectedNetwork = network;
            AdManagerAppOpenLoader loader = this.adManagerLoader;
            ForeverPicApplication loaderApplication = loader.application;
            if (loaderApplication == null) {
                return false;
            }
            try {
                adUnitId = loaderApplication.getExtras().getAdmanager_open_ad_id();
                if (WallpaperUtils.isBlank(adUnitId)) {
                    Log.i("Application", "AdManagerAppOpen_OpenAdsId not available");
                    return false;
                }
                Log.i("Application", "AdManagerAppOpen_OpenAdsId got from server");
            } catch (Exception unused) {
            }
            // Unlike the AdMob branch, an ad already held by this loader makes the request return
            // false.
            if (WallpaperUtils.isBlank(adUnitId) || loader.isAdAvailable()) {
                return false;
            }
            loader.listener = this;
            loader.loadCallback = new AdManagerAppOpenLoadListener(loader, this);
            AdRequest request = AdRequestFactory.buildAdRequest();
            AppOpenAd.load(loader.application, adUnitId, request, 1, loader.loadCallback);
        } else {
            if (!network.equals("APPLOVIN")) {
                return false;
            }
            if (applovinLoader == null) {
                applovinLoader = new AppLovinAppOpenLoader(this.application);
            }
            selectedNetwork = network;
            AppLovinAppOpenLoader loader = applovinLoader;
            ForeverPicApplication loaderApplication = loader.application;
            if (loaderApplication == null) {
                return false;
            }
            try {
                adUnitId = loaderApplication.getExtras().getApplovin_open_ad_id();
                if (WallpaperUtils.isBlank(adUnitId)) {
                    Log.i("Application", "AppLovinAppOpen_OpenAdsId not available");
                    return false;
                }
                Log.i("Application", "AppLovinAppOpen_OpenAdsId got from server");
            } catch (Exception unused) {
            }
            if (WallpaperUtils.isBlank(adUnitId) || loader.isAdAvailable()) {
                return false;
            }
            // A new MaxAppOpenAd is created for every load, and its listener is attached before
            // loadAd so that load and show events route back here.
            loader.appOpenAd = new MaxAppOpenAd(adUnitId, loader.application.getApplicationContext());
            loader.appOpenAd.setListener(new AppLovinAppOpenListener(loader, this));
            loader.appOpenAd.loadAd();
        }
        // Reached only after a load was started or, in the AdMob branch, when the loader already
        // held an ad.
        return true;
    }

    /**
     * Records which network loaded. While it stays set and no loader reports an available ad,
     * requestAd reloads this same network instead of moving on in the order.
     */
    public void onAdLoaded(String str) {
        loadedNetwork = str;
        if (!WallpaperUtils.isBlank(str)) {
            try {
                Analytics.logEvent("Ads_OpenAd", "OpenAds", str + "_AdLoaded");
            } catch (Exception unused) {
            }
        }
    }


    /**
     * Each start passes a series of gates before an ad is shown: a non-splash current activity,
     * the one-shot skipNextShow, shouldShowAppOpenAd, the server enable flag, no interstitial
     * showing, no FB ad loading, no ready download interstitial, no ad already showing, and the
     * frequency window.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Activity activity = this.currentActivity;
        // Nothing is shown before any activity has started or over the splash screen.
        if (activity == null || (activity instanceof SplashScreenActivity)) {
            return;
        }
        Log.i("Application", "AppOpen_OpenAds Enable :: avoidToShowAds " + skipNextShow);
        if (skipNextShow) {
            skipNextShow = false;
            return;
        }
        if (!WallpaperUtils.shouldShowAppOpenAd(this.currentActivity)) {
            return;
        }
        // Kept so trackAdClick can label a later click with this activity.
        ownActivity = this.currentActivity;
        ForeverPicApplication foreverPicApplication = application;
        // Each break out of this labelled block skips the show but still reaches the final log
        // line.
        showAd:
        if (foreverPicApplication != null) {
            try {
                if (!foreverPicApplication.getExtras().isNeedToShowOpenAdsNew()) {
                    Log.i("Application", "AppOpen_OpenAds Enable :: false");
                    break showAd;
                }
            } catch (Exception unused) {
            }
            ForeverPicApplication foreverPicApplication2 = application;
            CustomAdsHelper customAdsHelper;
            // An interstitial on screen from CustomAdsHelper takes priority, so no app-open ad is
            // layered over it.
            if (foreverPicApplication2 != null && (customAdsHelper = CustomAdsHelper.instance) != null && customAdsHelper.isShowing) {
                Log.i("AppOpen_", "AppOpen_InterstitialAds Showing.");
            } else if (foreverPicApplication2 != null && !WallpaperUtils.shouldShowAppOpenAd(this.currentActivity)) {
                Log.i("AppOpen_", "AppOpen_Activity is not OWN.");
            } else {
                Log.i("AppOpen_", "AppOpen_InterstitialAds userClickCount:: " + CustomAdsHelper.clickCount);
                if (AdState.isFbAdLoading) {
                    Log.i("AppOpen_", "AppOpen_InterstitialAds FB ads Loading.");
                } else {
                    // When download ads are loaded and IronSource reports an interstitial ready,
                    // the app-open ad is held back so that interstitial can be shown on back
                    // press.
                    if (!AdState.isDownloadAdsDisabled) {
                        if (AdState.instance == null) {
                            AdState.instance = new AdState(application, ForeverPicApplication.instance);
                        }
                        Objects.requireNonNull(AdState.instance);
                        boolean interstitialReady = ActivityTracker.instance != null && IronSource.isInterstitialReady();
                        if (AdState.isDownloadAdsLoaded && interstitialReady) {
                            Log.i("AppOpen_", "InterstitialAds isDownloadAdsLoaded ads Ready to show on backpress");
                            break showAd;
                        }
                    }
                    // Only one app-open ad may be on screen; isAdShowing is cleared only by
                    // onAdDismissed.
                    if (!isAdShowing) {
                        long freqTime = -1;
                        try {
                            if (application != null) {
                                freqTime = application.getExtras().getOpenAdFreqTime();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A missing, zero or negative server value falls back to 30,000 ms.
                        if (freqTime <= 0) {
                            freqTime = 30000;
                        }
                        // Example: last ad at 100,000 ms, now 125,000 ms, freqTime 30,000: the
                        // difference of 25,000 is not greater, so nothing is shown; at 130,001 ms
                        // it would be.
                        long timeDifference = Calendar.getInstance().getTimeInMillis() - lastOpenAdTime;
                        boolean isTimeToShow = timeDifference > freqTime;
                        Log.i("Application", "AppOpen_freqTime : " + freqTime);
                        Log.i("Application", "AppOpen_dateDifference : " + timeDifference);
                        Log.i("Application", "AppOpen_isTimeToShowOpenAds : " + isTimeToShow);
                        if (isTimeToShow) {
                            Log.i("AppOpen_", "Will show ad.");
                            // Networks are tried in fixed priority AM, then ADM, then APPLOVIN,
                            // and only the first with an available ad is shown, whatever the
                            // server order says.
                            AdMobAppOpenLoader adMobAppOpenLoader = admobLoader;
                            if (adMobAppOpenLoader != null && adMobAppOpenLoader.isAdAvailable()) {
                                // Called before each of the three shows so the shared ad frequency
                                // counts this app-open ad.
                                CustomAdsHelper.updateAdFrequency();
                                AdMobAppOpenLoader loader = admobLoader;
                                Activity showActivity = this.currentActivity;
                                if (loader.application != null) {
                                    if (loader.isAdAvailable()) {
                                        Log.i("AdMobAppOpen_", "Will show ad.");
                                        AdMobFullScreenListener fullScreenListener = new AdMobFullScreenListener(loader);
                                        try {
                                            // The show is skipped when the activity is already
                                            // finishing; show exceptions are printed and
                                            // swallowed.
                                            if (showActivity == null || !showActivity.isFinishing()) {
                                                // Set before show so AdMobFullScreenListener
                                                // receives the show, failure and dismissal events
                                                // for this ad.
                                                loader.appOpenAd.setFullScreenContentCallback(fullScreenListener);
                                                loader.appOpenAd.show(showActivity);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Log.i("AdMobAppOpen_", "Can not show ad.");
                                    }
                                }
                            } else {
                                AdManagerAppOpenLoader adManagerAppOpenLoader = adManagerLoader;
                                if (adManagerAppOpenLoader != null && adManagerAppOpenLoader.isAdAvailable()) {
                                    CustomAdsHelper.updateAdFrequency();
                                    AdManagerAppOpenLoader loader = adManagerLoader;
                                    Activity showActivity = this.currentActivity;
                                    if (loader.application != null) {
                                        if (loader.isAdAvailable()) {
                                            Log.i("AdManagerAppOpen_", "Will show ad.");
                                            AdManagerFullScreenListener fullScreenListener = new AdManagerFullScreenListener(loader);
                                            try {
                                                if (showActivity == null || !showActivity.isFinishing()) {
                                                    loader.appOpenAd.setFullScreenContentCallback(fullScreenListener);
                                                    loader.appOpenAd.show(showActivity);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Log.i("AdManagerAppOpen_", "Can not show ad.");
                                        }
                                    }
                                } else {
                                    AppLovinAppOpenLoader appLovinAppOpenLoader = applovinLoader;
                                    if (appLovinAppOpenLoader != null && appLovinAppOpenLoader.isAdAvailable()) {
                                        CustomAdsHelper.updateAdFrequency();
                                        AppLovinAppOpenLoader loader = applovinLoader;
                                        Activity showActivity = this.currentActivity;
                                        if (loader.application != null) {
                                            if (loader.isAdAvailable()) {
                                                Log.i("AppLovinAppOpen_", "Will show ad.");
                                                try {
                                                    if (showActivity == null || !showActivity.isFinishing()) {
                                                        // No callback is set here because the AppLovin
                                                        // listener was attached when the ad was loaded.
                                                        loader.appOpenAd.showAd();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                Log.i("AppLovinAppOpen_", "Can not show ad.");
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            Log.i("AppOpen_", "Can not show ad.");
                        }
                    } else {
                        Log.i("AppOpen_", "Can not show ad.");
                    }
                }
            }
        }
        Log.i("AppOpen_", "AppOpen_onStart");
    }

    /**
     * Records the started activity and, when it qualifies for app-open ads, makes it the label for
     * click tracking.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
        if (WallpaperUtils.shouldShowAppOpenAd(activity)) {
            ownActivity = this.currentActivity;
        }
    }

    /**
     * Starts the frequency window and the click timer read by trackAdClick, and marks an ad as on
     * screen.
     */
    public void onAdShown(String str) {
        isAdShowing = true;
        lastOpenAdTime = Calendar.getInstance().getTimeInMillis();
        if (!WallpaperUtils.isBlank(str)) {
            try {
                Analytics.logEvent("Ads_OpenAd", "OpenAds", str + "_AdShown");
            } catch (Exception unused) {
            }
        }
        adClickTimeMillis = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Only logged; isAdShowing, lastOpenAdTime and the network fields stay unchanged.
     */
    public void onAdShowFailed(AdError adError, String str) {
        if (!WallpaperUtils.isBlank(str)) {
            try {
                Analytics.logEvent("Ads_OpenAd", "OpenAds", str + "_ShowFail");
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Clears both network fields so the next requestAd chooses its network from openAdType again,
     * then preloads the next ad right away.
     */
    public void onAdDismissed(String str) {
        isAdShowing = false;
        loadedNetwork = null;
        selectedNetwork = null;
        if (!WallpaperUtils.isBlank(str)) {
            try {
                Analytics.logEvent("Ads_OpenAd", "OpenAds", str + "_AdDismissed");
            } catch (Exception unused) {
            }
        }
        // Any click arriving after dismissal is no longer timed against this ad.
        adClickTimeMillis = 0L;
        requestAd();
    }

    /**
     * Clearing loadedNetwork makes the retry move on past selectedNetwork. Example with "AM#ADM":
     * AM fails, the retry loads ADM; ADM fails, the retry finds no next entry and returns false,
     * ending the chain until another call, which then starts at AM again.
     */
    public void onAdLoadFailed(Object obj, String str) {
        loadedNetwork = null;
        if (!WallpaperUtils.isBlank(str)) {
            try {
                Analytics.logEvent("Ads_OpenAd", "OpenAds", str + "_AdFailToLoad");
            } catch (Exception unused) {
            }
        }
        // Retries only while ActivityHome.instance is set.
        if (ActivityHome.instance != null) {
            requestAd();
        }
    }

    /**
     * Keeps currentActivity pointing at the foreground activity on resume as well as on start.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    /**
     * Destroying ActivityHome unregisters these callbacks and drops the loaders and every piece of
     * network and timing state, so no further activity events reach this manager.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            if (activity != null && (activity instanceof ActivityHome)) {
                application.unregisterActivityLifecycleCallbacks(this);
                this.admobLoader = null;
                this.adManagerLoader = null;
                this.applovinLoader = null;
                this.loadedNetwork = null;
                this.selectedNetwork = null;
                this.openAdType = null;
                this.lastOpenAdTime = 0L;
                ownActivity = null;
            }
        } catch (Exception unused) {
        }
        Log.i("AppOpen_", "AppOpen_DestroyAct " + activity.getLocalClassName());
        // Cleared for whichever activity was destroyed; the next start or resume sets it again.
        this.currentActivity = null;
    }

    /**
     * The remaining activity callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
