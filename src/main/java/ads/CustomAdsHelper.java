/*
 * Loads and shows full-screen ads from several ad networks. It picks the network and unit from a
 * "#"-separated list of types such as "AM_unitA#ADM_unitB#IS": the text before "_" chooses a
 * network helper and the text after it is the unit id. loadAd tries one type at a time and
 * registers this object as that helper's callback. A failure comes back through onAdFailedToLoad,
 * which calls loadAd again for the next type, and an exhausted list starts a 30 second pause.
 * showInterstitial uses static click and time counters to decide whether a loaded ad is shown, and
 * redirectToScreen then runs the stored close actions.
 */
package ads;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import app.ads.AdManager1AppOpenLoadCallback;
import app.ads.AdManager1Helper;
import app.ads.AdManager1InterstitialLoadCallback;
import app.ads.AdManagerAppOpen;
import app.ads.AdManagerAppOpenAlt;
import app.ads.AdManagerAppOpenLoadCallback;
import app.ads.AdManagerHelper;
import app.ads.AdManagerInterstitialLoadCallback;
import app.ads.AdMobAppOpen;
import app.ads.AdMobAppOpenLoadCallback;
import app.ads.AdMobHelper;
import app.ads.AdMobLoadCallback;
import app.ads.AppLovinAdListener;
import app.ads.AppLovinHelper;
import app.ads.IronSourceAdListener;
import app.ads.IronSourceHelper;
import adstate.AdState;
import analytics.Analytics;
import prefs.AppPreferences;
import app.wallpaper.api.UserManager;
import app.wallpaper.WallpaperUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgExtras;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Acts as the single AdEventListener handed to each network helper through setCallback in loadAd,
 * and forwards each event to the optional outer listener after updating its own fields.
 */
public class CustomAdsHelper implements AdEventListener {

    public static final String logTag = "CustomAdsHelper";
    /**
     * Shared instance created lazily by getInstance and dropped by clearObjects; loadAd reads its
     * sessionAdCount in the non-organic cap branch.
     */
    public static CustomAdsHelper instance = null;

    /**
     * Counts user actions since the last shown ad; showInterstitial adds one each time a loaded ad
     * is held back, and an ad is allowed once this reaches the configured frequency count.
     */
    public static int clickCount = 0;
    /**
     * Wall-clock milliseconds of the last ad opening or counter reset; zero means no ad has been
     * shown yet, so showInterstitial shows the first loaded ad without checking clicks or time.
     */
    public static long lastAdShownTime = 0;

    /**
     * Set by onAdOpenSuccess and cleared when an ad loads, closes, fails, or showLoadedAd is
     * called.
     */
    public boolean isShowing = false;

    /**
     * Activity used for AppLovin loads, for starting redirectIntent and for finishing on close;
     * replaced by each loadAd and showInterstitial call.
     */
    public Activity activity;
    public Context context;
    /**
     * Optional outer listener; onAllAdsUnavailable reports to it as a load failure with code 0 and
     * an empty message.
     */
    public AdEventListener listener;
    /**
     * Invoked first by redirectToScreen, both after an ad closes and when no ad is shown.
     */
    public AdClosedListener closeListener;

    /**
     * Cached "#"-separated order of ad types, read from the "interstitial_ads_type" preference
     * while it is blank and rotated by redirectToScreen after a close when refresh is on.
     */
    public String adsTypeList = "";
    /**
     * Type whose ad finished loading; set by onAdLoaded and cleared by failure, close and
     * onAllAdsUnavailable. isAnyAdLoaded and showLoadedAd dispatch on its prefix.
     */
    public String loadedAdType = "";
    /**
     * Type currently being tried; it stays set after a failure so the next loadAd can find its
     * position in the list and move to the following type.
     */
    public String loadingAdType = "";

    /**
     * Until this wall-clock time loadAd gives up at once; onAllAdsUnavailable sets it 30 seconds
     * ahead.
     */
    public long skipAdsTillTime = 0L;
    /**
     * Ads allowed by showInterstitial during this instance's life; loadAd stops loading once it
     * reaches the session cap, and clearObjects sets it back to zero.
     */
    public int sessionAdCount = 0;
    /**
     * Cached back-press setting; null means not read yet, which isAdsOnBackPressEnabled fills from
     * preferences and clearObjects restores.
     */
    public static Boolean adsOnBackPress = Boolean.FALSE;
    /**
     * Screen to start after the ad closes or is skipped; set by showInterstitial, started and then
     * cleared by redirectToScreen.
     */
    public Intent redirectIntent;
    /**
     * When true, redirectToScreen calls loadAd again, but only when it is not handling a normal
     * close; onAllAdsUnavailable and redirectToScreen clear it.
     */
    public boolean pendingLoad;
    /**
     * Makes redirectToScreen finish the activity; reset there after each use.
     */
    public boolean finishActivityOnClose = false;

    /**
     * The context is used for preference reads and getPkgExtras.
     */
    public CustomAdsHelper(Context context) {
        this.context = context;
    }

    /**
     * Resets the static counters and tears down each network helper singleton named below, nulling
     * its callback and held ad. adsOnBackPress goes back to null so the preference is read again
     * on the next check. The session count and showing flag are reset before the shared reference
     * is dropped, so any object still holding that instance sees cleared values.
     */
    public static void clearObjects() {
        Log.i("CustomAdsHelper ", "CustomAdsHelper  clearObjects");
        Log.i("CustomAdsHelper ", "CustomAdsHelper  clearOldValue");
        lastAdShownTime = 0L;
        clickCount = 0;
        adsOnBackPress = null;
        if (instance!=null) {
            instance.sessionAdCount = 0;
            instance.isShowing = false;
        }

        if (AdMobHelper.instance != null) {
            AdMobHelper.instance.callback = null;
            AdMobHelper.instance.interstitialAd = null;
            AdMobHelper.instance = null;
        }

        if (AdManagerHelper.instance != null) {
            AdManagerHelper.instance.callback = null;
            AdManagerHelper.instance.interstitialAd = null;
            AdManagerHelper.instance = null;
        }

        if (AdManager1Helper.instance != null) {
            AdManager1Helper.instance.callback = null;
            AdManager1Helper.instance.interstitialAd = null;
            AdManager1Helper.instance = null;
        }

        if (AdManagerAppOpen.instance != null) {
            AdManagerAppOpen.instance.callback = null;
            AdManagerAppOpen.instance.loadedAd = null;
            AdManagerAppOpen.instance = null;
        }

        if (AdManagerAppOpenAlt.instance != null) {
            AdManagerAppOpenAlt.instance.callback = null;
            AdManagerAppOpenAlt.instance.loadedAd = null;
            AdManagerAppOpenAlt.instance = null;
        }

        if (AdMobAppOpen.instance != null) {
            AdMobAppOpen.instance.callback = null;
            AdMobAppOpen.instance.loadedAd = null;
            AdMobAppOpen.instance = null;
        }

        if (IronSourceHelper.instance !=null) {
            IronSourceHelper.instance.callback = null;
            // The IronSource listener is set through a static SDK call, so it is removed there as
            // well; any exception or error from the SDK is ignored.
            try {
                IronSource.removeInterstitialListener();
            } catch (Exception | Error ignore) {
            }
            IronSourceHelper.instance = null;
        }

        if (CustomAdsHelper.instance != null) {
            CustomAdsHelper.instance.isShowing = false;
            CustomAdsHelper.instance.loadingAdType = "";
        }

        CustomAdsHelper.instance = null;
    }


    /**
     * Creates the shared instance on the first call; the context from that call is kept and
     * contexts passed later are ignored.
     */
    public static CustomAdsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CustomAdsHelper(context);
        }
        return instance;
    }

    /**
     * Called when a loaded ad is held back; showInterstitial compares this count with the
     * configured frequency count.
     */
    public static void increaseClick() {
        Log.i("CustomAdsHelper ", "CustomAdsHelper  increaseClick");
        clickCount++;
        Log.i("click_count", "Click Count: "+clickCount);
    }

    /**
     * Adjusts the click counter against the configured frequency count. Example: count "5" and 4
     * clicks give 5 - 4 = 1 <= 2, and since 4 > 2 the counter drops to 2 and the show time
     * restarts now. Count "3" with 1 click clears the counter but keeps the time; count "2" with 0
     * clicks resets both. When the count is far off, such as "10" with 1 click, only a never-shown
     * state (time zero) is reset.
     */
    public static void updateAdFrequency() {
        boolean b = false;
        if (ForeverPicApplication.instance != null) {
            try {
                PkgExtras pkgExtras = ForeverPicApplication.instance.getExtras();
                // True when the user is within two clicks of the configured frequency count; a
                // missing application, failed lookup or non-numeric count leaves it false.
                b = Integer.parseInt(pkgExtras.getAdFreqCount()) - CustomAdsHelper.clickCount <= 2;
            } catch (Exception ignore) { }
        }

        if (b) {
            if (CustomAdsHelper.clickCount > 2) {
                CustomAdsHelper.clickCount -= 2;
                lastAdShownTime = Calendar.getInstance().getTimeInMillis();
                return;
            }
            if (CustomAdsHelper.clickCount == 0) {
                resetAdClick();
            } else {
                CustomAdsHelper.clickCount = 0;
            }
        }
        else if (ForeverPicApplication.instance != null && CustomAdsHelper.lastAdShownTime == 0L) {
            resetAdClick();
        }
    }

    /**
     * Starts a new frequency window: no clicks counted and the interval measured from now.
     */
    public static void resetAdClick() {
        Log.i("CustomAdsHelper ", "CustomAdsHelper  resetAdClick");
        clickCount = 0;
        lastAdShownTime = Calendar.getInstance().getTimeInMillis();
    }

    public static void onDownloadAdDisabled() {
        AdState.isDownloadAdsDisabled = true;
    }

    /**
     * Reads the "ads_on_backpress" preference once and caches it. Only the exact string "1"
     * enables it; blank or any other value disables it, and a failed read also ends as false. The
     * cached value holds until clearObjects sets it back to null.
     */
    public static boolean isAdsOnBackPressEnabled(Context context) {

        try {

            if (adsOnBackPress == null) {
                String adsOnBackPress_str = AppPreferences.getInstance(context).getString("ads_on_backpress");
                if (WallpaperUtils.isBlank(adsOnBackPress_str)) {
                    adsOnBackPress = false;
                } else if (adsOnBackPress_str.equals("1")) {
                    adsOnBackPress = true;
                } else {
                    adsOnBackPress = false;
                }
            }

        } catch (Exception ignore) {
        }

        if (adsOnBackPress == null) {
            adsOnBackPress = false;
        }

        return adsOnBackPress;
    }

    /**
     * Shows through the shared instance with no redirect intent, so showInterstitial never takes
     * its loader branch and redirectToScreen starts no screen.
     */
    public static void showAd(Activity activity, Intent intent, int requestCode, boolean pendingLoad, boolean finishActivityOnClose) {
        getInstance(activity).showInterstitial(activity, null, pendingLoad, finishActivityOnClose);
    }


    /**
     * Records the loaded type so isAnyAdLoaded and showLoadedAd look at the right helper;
     * loadingAdType is left as it was.
     */
    @Override
    public void onAdLoaded(String adType) {
        Log.i("CustomAdsHelper ", "CustomAdsHelper onAdLoaded : " + adType);
        this.isShowing = false;
        this.loadedAdType = adType;
        if (listener != null) {
            listener.onAdLoaded(adType);
        }
    }

    /**
     * Marks the ad as showing and starts a new frequency window through resetAdClick, so the next
     * ad again needs the configured clicks or interval. It then stamps today's date and the open
     * time in CustomAppOpenManager.adClickTimeMillis, which onAdClosed sets back to zero.
     */
    @Override
    public void onAdOpenSuccess(String adType) {
        Log.i("CustomAdsHelper ", "CustomAdsHelper onAdOpenSuccess : " + adType);
        this.isShowing = true;
        resetAdClick();
        // Read back by loadAd's once-a-day rule (display_ad_onetime).
        try {
            // Written as MM/dd/yyyy text, the same pattern loadAd formats today with, so the two
            // compare with equals; a failed write is ignored.
            AppPreferences.getInstance(ForeverPicApplication.instance).putString("LAST_ADS_DISPLAY_DATE", new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()));
        } catch (Exception ignore) { }
        if (listener != null) {
            listener.onAdOpenSuccess(adType);
        }
        CustomAppOpenManager.adClickTimeMillis = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Drives the waterfall: loadedAdType is cleared, but loadingAdType keeps the failed type, so
     * loadAd finds it in the list and, if its earlier checks pass, tries the type after it.
     * Example: with "AM_a#ADM_b", a failure of "AM_a" leads to loading "ADM_b", and a failure of
     * "ADM_b" leaves no next type, which ends in onAllAdsUnavailable. The outer listener is not
     * told about single failures here.
     */
    @Override
    public void onAdFailedToLoad(String adType, int errorCode, String msg) {
        Log.i("CustomAdsHelper ", "CustomAdsHelper onAdFailedToLoad : " + adType);
        Log.i("CustomAdsHelper ", "CustomAdsHelper MSG: " + msg);
        this.loadedAdType = null;
        this.isShowing = false;

        // fall back to the home screen when no activity is known yet
        if (this.activity == null) {
            ActivityHome home = ActivityHome.instance;
            if (home != null) {
                this.activity = home;
            }
        }

        Activity activityNow = this.activity;

        if (activityNow != null) {
            loadAd(activityNow);
        } else {
            onAllAdsUnavailable("");
        }
    }

    /**
     * Passes the click on and lets CustomAppOpenManager record it under the "inter" label.
     */
    @Override
    public void onAdClick(String adType) {
        Log.i("CustomAdsHelper ", "CustomAdsHelper onAdClick : " + adType);
        if (listener != null) {
            listener.onAdClick(adType);
        }
        CustomAppOpenManager.trackAdClick("inter");
    }

    /**
     * Clears both types and the showing flag before redirectToScreen, so isAnyAdLoaded reports
     * nothing for the closed ad and a loadAd started from there does not reuse it.
     */
    @Override
    public void onAdClosed(String adType) {
        Log.i("CustomAdsHelper ", "CustomAdsHelper onAdClosed : " + adType);
        this.loadedAdType = null;
        this.loadingAdType = null;
        this.isShowing = false;

        redirectToScreen(true);


        // redirectToScreen has already set redirectIntent to null, so this check passes and the
        // outer listener hears of the close whenever one is set.
        if (redirectIntent == null && listener != null) {
            listener.onAdClosed(adType);
        }
        // Zero keeps CustomAppOpenManager.trackAdClick from timing a click on this closed ad.
        CustomAppOpenManager.adClickTimeMillis = 0L;
    }


    /**
     * Returns the piece after the first "_" of a type, such as "unitA" from "AM_unitA". A type
     * with no "_" throws inside the try and gives "", as does a blank adsTypeList; with more than
     * one "_" only the second piece is returned.
     */
    public final String getAdUnitId(String type) {

        if (!WallpaperUtils.isBlank(adsTypeList)) {
            String[] arr = type.split("_");
            try {
                return arr[1];
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }


    /**
     * Settings for the current user; any failure, such as no user being set, gives a new PkgExtras
     * with its defaults instead.
     */
    public PkgExtras getPkgExtras() {
        try {
            return UserManager.getInstance(context).user.getExtra();
        } catch (Exception ex) {
            ex.printStackTrace();
            return new PkgExtras();
        }
    }



    /**
     * Checks the helper that matches the prefix of loadedAdType. Google interstitial and app-open
     * helpers count as loaded when they hold an ad object; AppLovin and IronSource count when they
     * report ready. None of the prefixes is a prefix of another, so at most one branch can match.
     * A blank loaded type or an unmatched prefix gives false.
     */
    public boolean isAnyAdLoaded() {

        if (!WallpaperUtils.isBlank(loadedAdType)) {
            Log.i("CustomAdsHelper ", "CustomAdsHelper " + loadedAdType + " Already Loaded");

            if (loadedAdType.startsWith("AM")) {
                AdMobHelper helper = AdMobHelper.getInstance();
                if (helper.interstitialAd != null) {
                    return true;
                } else {
                    return false;
                }
            } else if (loadedAdType.startsWith("APPLOVIN")) {
                AppLovinHelper helper = AppLovinHelper.getInstance();
                return helper.isReady();
            } else if (loadedAdType.startsWith("ADM")) {
                AdManagerHelper helper = AdManagerHelper.getInstance();
                if (helper.interstitialAd != null) {
                    return true;
                } else {
                    return false;
                }
            } else if (loadedAdType.startsWith("1ADM")) {
                AdManager1Helper helper = AdManager1Helper.getInstance();
                if (helper.interstitialAd != null) {
                    return true;
                } else {
                    return false;
                }
            }  else if (loadedAdType.startsWith("OPENADM")) {
                AdManagerAppOpen helper = AdManagerAppOpen.getInstance();
                if (helper.loadedAd != null) {
                    return true;
                } else {
                    return false;
                }
            }  else if (loadedAdType.startsWith("1OPENADM")) {
                AdManagerAppOpenAlt helper = AdManagerAppOpenAlt.getInstance();
                if (helper.loadedAd != null) {
                    return true;
                } else {
                    return false;
                }
            } else if (loadedAdType.startsWith("OPENAM")) {
                AdMobAppOpen helper = AdMobAppOpen.getInstance();
                if (helper.loadedAd != null) {
                    return true;
                } else {
                    return false;
                }
            } else if (loadedAdType.startsWith("IS")) {
                IronSourceHelper.getInstance();
                return IronSource.isInterstitialReady();
            }

        }

        Log.i("CustomAdsHelper ", "CustomAdsHelper No Any Ad loaded");
        return false;
    }

    /**
     * Loads at most one ad after a row of checks that each return early: store install, once-a-day
     * rule, session cap, ads enabled, an ad already loaded, a load still running, and the 30
     * second pause. It then detaches the helpers' callbacks, chooses the next type and starts that
     * network's load with this object as callback. Results arrive later through onAdLoaded or
     * onAdFailedToLoad. Only the pause, an empty choice or an unknown type reach
     * onAllAdsUnavailable; the other early returns tell no listener.
     */
    public void loadAd(Activity activity) {
        // Stored first, so retries from onAdFailedToLoad use this activity even when the store
        // check below returns.
        this.activity = activity;
        Log.i("CustomAdsHelper ", "CustomAdsHelper Load Ads Call");
        boolean fromGooglePlayStore = WallpaperUtils.isStoreVersion(activity);
        Log.i("CustomAdsHelper ", "CustomAdsHelper FromGooglePlayStore :: " + fromGooglePlayStore);
        if (!fromGooglePlayStore) {
            return;
        }

        // Defaults to true, so the once-a-day rule stays on when the settings can't be read.
        boolean ads_display_onetime = true;
        try {
            ads_display_onetime = ForeverPicApplication.instance.getExtras().isDisplay_ad_onetime();
        } catch (Exception ignore) { }

        //Ads display one time only check which is given in pkg extra
        boolean isCanShowAds = true;
        try {
            String last_ad_display_date = AppPreferences.getInstance(ForeverPicApplication.instance).getString("LAST_ADS_DISPLAY_DATE");


            Calendar calendar = Calendar.getInstance();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            String todaydate = simpleDateFormat.format(calendar.getTime());

            // Example: with the rule on and "LAST_ADS_DISPLAY_DATE" holding today's MM/dd/yyyy
            // text, nothing loads until the date changes; an empty stored date allows loading.
            if (ads_display_onetime && !TextUtils.isEmpty(last_ad_display_date) && !TextUtils.isEmpty(todaydate)) {
                if (last_ad_display_date.equals(todaydate)) {
                    isCanShowAds = false;
                }
            }
        } catch (Exception ignore) { }

        if (!isCanShowAds) {
            return;
        }

        // Chooses the cap. When non-organic ads are wanted and the normal cap is 0, the "org" cap
        // applies; otherwise the normal cap does. Example: a cap of 3 with sessionAdCount 3 stops
        // loading, since 3 <= 3, and a normal cap of 0 in the else branch stops every load.
        if (instance != null && getPkgExtras().need_show_adx_for_non_organic() && getPkgExtras().getTotal_ad_count_in_session() == 0) {
            if (getPkgExtras().getTotal_ad_count_in_session_org() <= instance.sessionAdCount) {
                Log.i("admob onAdLoaded", "Ads Session Over for NonOrganic");
                return;
            }
        } else {
            if (getPkgExtras().getTotal_ad_count_in_session() <= this.sessionAdCount) {
                Log.i("CustomAdsHelper ", "CustomAdsHelper Ads Session Over for Organic");
                return;
            }
        }

        if (!ForeverPicApplication.isAdEnabled()) {
            Log.i("CustomAdsHelper ", "CustomAdsHelper Ad Not Enable");
            return;
        }

        // A ready ad is kept for showInterstitial rather than replaced.
        if (isAnyAdLoaded()) {
            return;
        }

        // Counts as busy only while the matching helper's loading flag is set. Once that flag is
        // false, the type stays in loadingAdType and is used below as the last type tried.
        boolean isLoading = false;
        if (!WallpaperUtils.isBlank(loadingAdType)) {
            Log.i("CustomAdsHelper ", "CustomAdsHelper " + loadingAdType + " Already Loading");

            if (loadingAdType.startsWith("AM")) {
                AdMobHelper helper = AdMobHelper.getInstance();
                isLoading = helper.loading;
            } else if (loadingAdType.startsWith("APPLOVIN")) {
                AppLovinHelper helper = AppLovinHelper.getInstance();
                isLoading = helper.loading;
            } else if (loadingAdType.startsWith("ADM")) {
                AdManagerHelper helper = AdManagerHelper.getInstance();
                isLoading = helper.loading;
            } else if (loadingAdType.startsWith("1ADM")) {
                AdManager1Helper helper = AdManager1Helper.getInstance();
                isLoading = helper.loading;
            } else if (loadingAdType.startsWith("OPENADM")) {
                AdManagerAppOpen helper = AdManagerAppOpen.getInstance();
                isLoading = helper.loading;
            } else if (loadingAdType.startsWith("1OPENADM")) {
                AdManagerAppOpenAlt helper = AdManagerAppOpenAlt.getInstance();
                isLoading = helper.loading;
            } else if (loadingAdType.startsWith("OPENAM")) {
                AdMobAppOpen helper = AdMobAppOpen.getInstance();
                isLoading = helper.loading;
            } else if (loadingAdType.startsWith("IS")) {
                IronSourceHelper helper = IronSourceHelper.getInstance();
                isLoading = helper.loading;
            } else {
                Log.i("CustomAdsHelper ", "CustomAdsHelper No Any Ad loading..");
            }

        } else {
            Log.i("CustomAdsHelper ", "CustomAdsHelper No Any Ad loading..");
        }

        if (isLoading) {
            return;
        }

        // Negative while inside the pause set by onAllAdsUnavailable; answering with
        // onAllAdsUnavailable again moves the end of the pause 30 seconds past now.
        long newdiff = Calendar.getInstance().getTimeInMillis() - this.skipAdsTillTime;
        if (newdiff < 0L) {
            Log.i("CustomAdsHelper ", "CustomAdsHelper SkipAds difference : " + newdiff);
            onAllAdsUnavailable("");
            return;
        }

        this.skipAdsTillTime = 0L;

        //region Stop All Running or Pending Listeners
        {
            // Nulls the callback of each helper listed here before one is chosen; only the chosen
            // helper gets this object back through setCallback below.
            AdMobHelper.getInstance().callback = null;
            IronSourceHelper.getInstance().callback = null;
            AdManagerHelper.getInstance().callback = null;
            AdManager1Helper.getInstance().callback = null;
            AdManagerAppOpen.getInstance().callback = null;
            AdManagerAppOpenAlt.getInstance().callback = null;
            AdMobAppOpen.getInstance().callback = null;

            Log.i("CustomAdsHelper ", "CustomAdsHelper RemoveAllListeners");
        }
        //endregion

        //region Get Next Ads Type
        String nextAds;
        // A loaded type is loaded again as it stands; this path is reached when isAnyAdLoaded
        // found its helper not ready.
        if (!WallpaperUtils.isBlank(this.loadedAdType)) {
            nextAds = this.loadedAdType;
        } else {
            nextAds = this.loadingAdType;
            // Cleared so each branch below can set it; if none does, the check after the dispatch
            // sees it blank.
            this.loadingAdType = "";

            String typeList;
            if (!WallpaperUtils.isBlank(adsTypeList)) {
                typeList = adsTypeList;
            } else {
                if (this.context != null) {
                    adsTypeList = AppPreferences.getInstance(this.context).getString("interstitial_ads_type");
                }

                if (WallpaperUtils.isBlank(adsTypeList)) {
                    adsTypeList = "";
                }
                typeList = adsTypeList;
            }
            adsTypeList = typeList;


            // Example: "AM_a#ADM_b#IS" splits into three types; an empty list splits into one
            // empty string, which ends in onAllAdsUnavailable.
            String[] tmpArr = typeList.split("#");


            // take the type that follows the last one tried, or the first one
            if (!WallpaperUtils.isBlank(nextAds)) {
                // Trace with "AM_a#ADM_b#IS": after "AM_a" comes "ADM_b"; after "IS", the last
                // item, nextAds ends blank and the list is exhausted. A last type not found in the
                // list keeps its value and is tried again.
                boolean isFound = false;
                for (int i = 0; i < tmpArr.length; i++) {
                    String item = tmpArr[i];
                    if (isFound) {
                        nextAds = item;
                        break;
                    }

                    if (item.equals(nextAds)) {
                        isFound = true;
                        nextAds = "";
                    }
                }
            } else {
                // No earlier try in this round, so the first type in the list is used.
                nextAds = tmpArr[0];
            }
        }
        //endregion



        Log.i("CustomAdsHelper ", "CustomAdsHelper adsType : " + nextAds);
        if (!WallpaperUtils.isBlank(nextAds)) {
            Log.i("CustomAdsHelper ", "CustomAdsHelper Loading : " + nextAds);

            // Each branch records nextAds as loading before it starts, even when the helper is
            // busy or already holds an ad and nothing new is requested.
            if (nextAds.startsWith("AM")) {
                loadingAdType = nextAds;
                String adUnitId = getAdUnitId(nextAds);
                AdMobHelper helper = AdMobHelper.getInstance();
                helper.setCallback(this);
                Application app = ForeverPicApplication.instance;
                if (app != null) {
                    Context appContext = app.getApplicationContext();
                    Log.i(AdMobHelper.logTag, AdMobHelper.logTag + " ads: 4");
                    AppPreferences preferences = AppPreferences.getInstance(appContext);
                    if (!helper.loading && helper.interstitialAd == null) {
                        AdRequest request = new AdRequest.Builder().build();
                        // A blank id, or one holding "=", means the id comes from preferences
                        // instead of the type string.
                        if (WallpaperUtils.isBlank(adUnitId) || adUnitId.contains("=")) {
                            // use the first id of the "=" separated list, if there is one
                            try {
                                String multipleIds = AppPreferences.getInstance(appContext).getString("admob_interstitial_id_multiple");
                                if (!WallpaperUtils.isBlank(multipleIds) && multipleIds.contains("=")) {
                                    // Example: "idA=idB=idC" gives "idA" for this load.
                                    adUnitId = multipleIds.split("=")[0];
                                } else {
                                    adUnitId = "";
                                }
                            } catch (Exception e) {
                                adUnitId = "";
                            }
                            // With no multi-id list, the single "admob_interstitial_id" preference
                            // is used.
                            if (WallpaperUtils.isBlank(adUnitId)) {
                                adUnitId = preferences.getString("admob_interstitial_id");
                            } else {
                                // rotate the list so the next load takes the following id
                                try {
                                    AppPreferences multiplePreferences = AppPreferences.getInstance(appContext);
                                    String multipleIds = multiplePreferences.getString("admob_interstitial_id_multiple");
                                    if (!WallpaperUtils.isBlank(multipleIds) && multipleIds.contains("=")) {
                                        String[] idArr = multipleIds.split("=");
                                        String restIds = "";
                                        String firstId = "";
                                        // Example: "idA=idB=idC" is stored back as "idB=idC=idA",
                                        // so the following load begins with "idB".
                                        for (int k = 0; k < idArr.length; k++) {
                                            if (k == 0) {
                                                firstId = idArr[k];
                                            } else if (WallpaperUtils.isBlank(restIds)) {
                                                restIds = idArr[k];
                                            } else {
                                                restIds = restIds + "=" + idArr[k];
                                            }
                                        }
                                        if (!WallpaperUtils.isBlank(restIds) && !WallpaperUtils.isBlank(firstId)) {
                                            multiplePreferences.putString("admob_interstitial_id_multiple", restIds + "=" + firstId);
                                        }
                                    }
                                } catch (Exception | Error ignore) {
                                }
                            }
                        }
                        // Set before the call, so a loadAd arriving before the result finds this
                        // helper busy.
                        helper.loading = true;
                        InterstitialAd.load(appContext, adUnitId, request, new AdMobLoadCallback(helper));
                        Log.i(AdMobHelper.logTag, AdMobHelper.logTag + " ads: 5");
                    }
                }
            } else if (nextAds.startsWith("APPLOVIN")) {
                loadingAdType = nextAds;
                String adUnitId = getAdUnitId(nextAds);
                AppLovinHelper helper = AppLovinHelper.getInstance();
                helper.setCallback(this);
                Application app = ForeverPicApplication.instance;
                if (app != null) {
                    Context appContext = app.getApplicationContext();
                    Log.i(AppLovinHelper.logTag, AppLovinHelper.logTag + " ads: 4");
                    AppPreferences preferences = AppPreferences.getInstance(appContext);
                    if (!helper.loading && !helper.isReady()) {
                        // Same rule as the AdMob branch: a blank id, or one holding "=", falls
                        // back to the "applovin_interstitial_id" preference.
                        String unitId = WallpaperUtils.isBlank(adUnitId) || adUnitId.contains("=") ? preferences.getString("applovin_interstitial_id") : adUnitId;
                        // A new MaxInterstitialAd bound to the loading activity replaces any
                        // earlier one on the helper, and its listener is attached before loadAd.
                        MaxInterstitialAd maxAd = helper.interstitialAd = new MaxInterstitialAd(unitId, activity);
                        helper.loading = true;
                        maxAd.setListener(new AppLovinAdListener(helper));
                        Log.i(AppLovinHelper.logTag, AppLovinHelper.logTag + " ads: 5");
                        helper.interstitialAd.loadAd();
                    } else if (helper.isReady()) {
                        helper.loading = false;
                        Log.i(AppLovinHelper.logTag, AppLovinHelper.logTag + " ads: onAdLoad");
                        helper.onLoaded(AppLovinHelper.placement);
                    }
                }
            } else if (nextAds.startsWith("ADM")) {
                loadingAdType = nextAds;
                String adUnitId = getAdUnitId(nextAds);
                AdManagerHelper helper = AdManagerHelper.getInstance();
                helper.setCallback(this);
                Application app = ForeverPicApplication.instance;
                if (app != null) {
                    Context appContext = app.getApplicationContext();
                    Log.i(AdManagerHelper.logTag, AdManagerHelper.logTag + " ads: 4");
                    AppPreferences preferences = AppPreferences.getInstance(appContext);
                    if (!helper.loading && helper.interstitialAd == null) {
                        AdRequest request = new AdRequest.Builder().build();
                        // Both Ad Manager branches fall back to the same
                        // "admanager_interstitial_id" preference when the id is blank; only their
                        // load callbacks differ.
                        String defaultId = preferences.getString("admanager_interstitial_id");
                        String unitId = WallpaperUtils.isBlank(adUnitId) ? defaultId : adUnitId;
                        helper.loading = true;
                        InterstitialAd.load(appContext, unitId, request, new AdManagerInterstitialLoadCallback(helper));
                        Log.i(AdManagerHelper.logTag, AdManagerHelper.logTag + " ads: 5");
                    }
                }
            } else if (nextAds.startsWith("1ADM")) {
                loadingAdType = nextAds;
                String adUnitId = getAdUnitId(nextAds);
                AdManager1Helper helper = AdManager1Helper.getInstance();
                helper.setCallback(this);
                Application app = ForeverPicApplication.instance;
                if (app != null) {
                    Context appContext = app.getApplicationContext();
                    Log.i(AdManager1Helper.logTag, AdManager1Helper.logTag + " ads: 4");
                    AppPreferences preferences = AppPreferences.getInstance(appContext);
                    if (!helper.loading && helper.interstitialAd == null) {
                        AdRequest request = new AdRequest.Builder().build();
                        String defaultId = preferences.getString("admanager_interstitial_id");
                        String unitId = WallpaperUtils.isBlank(adUnitId) ? defaultId : adUnitId;
                        helper.loading = true;
                        InterstitialAd.load(appContext, unitId, request, new AdManager1InterstitialLoadCallback(helper));
                        Log.i(AdManager1Helper.logTag, AdManager1Helper.logTag + " ads: 5");
                    }
                }
            } else if (nextAds.startsWith("OPENADM")) {
                loadingAdType = nextAds;
                String adUnitId = getAdUnitId(nextAds);
                AdManagerAppOpen helper = AdManagerAppOpen.getInstance();
                helper.setCallback(this);
                Application app = ForeverPicApplication.instance;
                if (app != null) {
                    Context appContext = app.getApplicationContext();
                    Log.i(AdManagerAppOpen.logTag, AdManagerAppOpen.logTag + " ads: 4");
                    AppPreferences.getInstance(appContext);
                    ForeverPicApplication application = ForeverPicApplication.instance;
                    if (!helper.loading && helper.loadedAd == null) {
                        // App-open types need an id in the type string; without one the helper's
                        // onLoadFailed is called at once and no request is made.
                        if (WallpaperUtils.isBlank(adUnitId)) {
                            helper.loading = false;
                            helper.loadedAd = null;
                            helper.onLoadFailed(AdManagerAppOpen.placementKey, 3);
                        } else {
                            helper.loading = true;
                            // The load callback is stored on the helper before the request is
                            // sent.
                            helper.loadCallback = new AdManagerAppOpenLoadCallback(helper);
                            AppOpenAd.load(application, adUnitId, new AdRequest.Builder().build(), 1, helper.loadCallback);
                        }
                    }
                }
            } else if (nextAds.startsWith("1OPENADM")) {
                loadingAdType = nextAds;
                String adUnitId = getAdUnitId(nextAds);
                AdManagerAppOpenAlt helper = AdManagerAppOpenAlt.getInstance();
                helper.setCallback(this);
                Application app = ForeverPicApplication.instance;
                if (app != null) {
                    Context appContext = app.getApplicationContext();
                    Log.i(AdManagerAppOpenAlt.logTag, AdManagerAppOpenAlt.logTag + " ads: 4");
                    AppPreferences.getInstance(appContext);
                    ForeverPicApplication application = ForeverPicApplication.instance;
                    if (!helper.loading && helper.loadedAd == null) {
                        if (WallpaperUtils.isBlank(adUnitId)) {
                            helper.loading = false;
                            helper.loadedAd = null;
                            helper.onLoadFailed(AdManagerAppOpenAlt.placementKey, 3);
                        } else {
                            helper.loading = true;
                            helper.loadCallback = new AdManager1AppOpenLoadCallback(helper);
                            AppOpenAd.load(application, adUnitId, new AdRequest.Builder().build(), 1, helper.loadCallback);
                        }
                    }
                }
            } else if (nextAds.startsWith("OPENAM")) {
                loadingAdType = nextAds;
                String adUnitId = getAdUnitId(nextAds);
                AdMobAppOpen helper = AdMobAppOpen.getInstance();
                helper.setCallback(this);
                Application app = ForeverPicApplication.instance;
                if (app != null) {
                    Context appContext = app.getApplicationContext();
                    Log.i(AdMobAppOpen.logTag, AdMobAppOpen.logTag + " ads: 4");
                    AppPreferences.getInstance(appContext);
                    ForeverPicApplication application = ForeverPicApplication.instance;
                    if (!helper.loading && helper.loadedAd == null) {
                        if (WallpaperUtils.isBlank(adUnitId)) {
                            helper.loading = false;
                            helper.loadedAd = null;
                            helper.onLoadFailed(AdMobAppOpen.placementKey, 3);
                        } else {
                            helper.loading = true;
                            helper.loadCallback = new AdMobAppOpenLoadCallback(helper);
                            AppOpenAd.load(application, adUnitId, new AdRequest.Builder().build(), 1, helper.loadCallback);
                        }
                    }
                }
            }
            else if (nextAds.startsWith("IS")) {
                loadingAdType = nextAds;
                getAdUnitId(nextAds);
                IronSourceHelper helper = IronSourceHelper.getInstance();
                helper.setCallback(this);
                try {
                    // The old SDK listener is removed before one for this helper is set.
                    IronSource.removeInterstitialListener();
                } catch (Exception | Error ignore) {
                }
                if (ForeverPicApplication.instance != null) {
                    Log.i(IronSourceHelper.logTag, IronSourceHelper.logTag + " ads: 4");
                    if (!helper.loading) {
                        helper.loading = true;
                        IronSource.setInterstitialListener(new IronSourceAdListener(helper));
                        // A ready interstitial is reported and logged as loaded at once; otherwise
                        // a load starts and its result comes through IronSourceAdListener.
                        if (IronSource.isInterstitialReady()) {
                            helper.loading = false;
                            Analytics.logEvent("Advertise", IronSourceHelper.networkName, "SDKx-AdLoaded");
                            helper.onLoaded(IronSourceHelper.placement);
                            Log.i(IronSourceHelper.logTag, IronSourceHelper.logTag + " Already InterstitialLoaded");
                        } else {
                            IronSource.loadInterstitial();
                        }
                    }
                }
            }

            // No branch matched the type's prefix, so nothing was started and the round ends as if
            // every type had failed.
            if (WallpaperUtils.isBlank(loadingAdType)) {
                onAllAdsUnavailable("");
            }
        } else {
            onAllAdsUnavailable("");
        }
    }


    /**
     * Ends a load round with nothing to show. It starts a 30 second pause for loadAd, drops the
     * pending load and both types, and reports a failure to the outer listener. Example: called at
     * 10,000 ms, loadAd refuses until 40,000 ms.
     */
    public void onAllAdsUnavailable(String type) {
        this.skipAdsTillTime = (Calendar.getInstance().getTimeInMillis() + 30000L);
        Log.i("CustomAdsHelper ", "CustomAdsHelper All Ads Not available : skipAdsTillTime : " + this.skipAdsTillTime);
        this.pendingLoad = false;
        this.loadedAdType = null;
        this.loadingAdType = null;
        this.isShowing = false;

        if (this.listener != null) {
            this.listener.onAdFailedToLoad(type, 0, "");
        }
    }

    /**
     * Runs after an ad closes (isClosed true) or when showInterstitial shows nothing (false), in
     * this order: close listener, pending intent, finishing the activity. With back-press ads on,
     * a close is treated like a skip, so the type list is not rotated and a pending load runs. The
     * one-shot fields are reset at the end in every case.
     */
    public final void redirectToScreen(boolean isClosed) {
        Log.i("CustomAdsHelper ", "CustomAdsHelper  redirectToScreen Method Called");

        if (closeListener != null) {
            closeListener.onAdClosed();
        }

        if (this.activity != null && redirectIntent != null) {
            this.activity.startActivity(redirectIntent);
        }


        if (this.activity != null && finishActivityOnClose) {
            this.activity.finish();
        }

        if (isAdsOnBackPressEnabled(this.activity)) {
            isClosed = false;
        }

        if (isClosed) {
            // Rotation needs a context, at least two types and the refresh setting; example:
            // "AM_a#ADM_b#IS" becomes "ADM_b#IS#AM_a", so the next round starts with a different
            // network.
            if (context != null && !WallpaperUtils.isBlank(this.adsTypeList) && adsTypeList.contains("#")) {
                boolean refresh = false;
                try {
                    refresh = getPkgExtras().isInterstitial_ads_type_refresh();
                } catch (Exception ignore) {
                }

                // move the first ads type to the end of the list
                if (refresh) {
                    String[] arr = adsTypeList.split("#");
                    String secondHalf = "";
                    String firstItem = "";
                    for (int i = 0; i < arr.length; i++) {
                        if (i == 0) {
                            firstItem = arr[i];
                        } else {
                            if (WallpaperUtils.isBlank(secondHalf)) {
                                secondHalf = arr[i];
                            } else {
                                secondHalf += "#" + arr[i];
                            }
                        }
                    }

                    if (!WallpaperUtils.isBlank(secondHalf) && !WallpaperUtils.isBlank(firstItem)) {
                        adsTypeList = secondHalf + "#" + firstItem;
                    }
                }
            }
        }

        // After a normal close with back-press ads off no reload happens here, so a new load needs
        // another loadAd call.
        if (this.pendingLoad && !isClosed) {
            loadAd(this.activity);
        }
        this.pendingLoad = false;
        this.redirectIntent = null;
        this.finishActivityOnClose = false;
    }

    /**
     * Shows the ad held by the helper matching loadedAdType's prefix, only if it is still there or
     * ready; otherwise nothing is shown and nothing is reported from here. isShowing is cleared
     * first and set again by onAdOpenSuccess.
     */
    public void showLoadedAd(Activity activity) {
        this.isShowing = false;
        if (!WallpaperUtils.isBlank(this.loadedAdType)) {

            if (loadedAdType.startsWith("AM")) {
                InterstitialAd ad = AdMobHelper.getInstance().interstitialAd;
                if (ad != null) {
                    ad.show(activity);
                }
            } else if (loadedAdType.startsWith("APPLOVIN")) {
                AppLovinHelper helper = AppLovinHelper.getInstance();
                if (helper.isReady()) {
                    // Takes no activity here; it uses the one given to MaxInterstitialAd when
                    // loadAd created it.
                    helper.interstitialAd.showAd();
                }
            } else if (loadedAdType.startsWith("ADM")) {
                InterstitialAd ad = AdManagerHelper.getInstance().interstitialAd;
                if (ad != null) {
                    ad.show(activity);
                }
            } else if (loadedAdType.startsWith("1ADM")) {
                InterstitialAd ad = AdManager1Helper.getInstance().interstitialAd;
                if (ad != null) {
                    ad.show(activity);
                }
            } else if (loadedAdType.startsWith("OPENADM")) {
                AppOpenAd ad = AdManagerAppOpen.getInstance().loadedAd;
                if (ad != null) {
                    ad.show(activity);
                }
            } else if (loadedAdType.startsWith("1OPENADM")) {
                AppOpenAd ad = AdManagerAppOpenAlt.getInstance().loadedAd;
                if (ad != null) {
                    ad.show(activity);
                }
            } else if (loadedAdType.startsWith("OPENAM")) {
                AppOpenAd ad = AdMobAppOpen.getInstance().loadedAd;
                if (ad != null) {
                    ad.show(activity);
                }
            }
            else if (loadedAdType.startsWith("IS")) {
                IronSourceHelper.getInstance();
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                }
            }

        }
    }

    /**
     * Stores the close actions, then shows a loaded ad if the frequency rule allows it. When no ad
     * is loaded, or the rule holds it back, it runs redirectToScreen(false) at once, first
     * counting a click if an ad is loaded. Example: 20,000 ms since the last ad, interval 30000
     * and 2 of 3 clicks means the ad is held back and the count becomes 3, so the next call shows
     * it.
     */
    public void showInterstitial(Activity activity, Intent intent, boolean pendingLoad, boolean finishActivityOnClose) {
        this.activity = activity;
        this.redirectIntent = intent;
        this.pendingLoad = pendingLoad;
        this.finishActivityOnClose = finishActivityOnClose;

        boolean allowToShowAd = false;
        Log.i("CustomAdsHelper ", "CustomAdsHelper  showInterstitial Method Called");
        if (isAnyAdLoaded()) {
            long currentTime = Calendar.getInstance().getTimeInMillis();

            // Zero before any ad and after clearObjects, so the first loaded ad is shown without a
            // wait.
            if (lastAdShownTime == 0L) {
                allowToShowAd = true;
            } else {
                long millis = currentTime - lastAdShownTime;
                int timeDiffInSec;
                int currentClickCount;
                try {
                    String ad_freq_time = UserManager.getInstance(ForeverPicApplication.instance).user.getExtra().getAdFreqTime();
                    String ad_freq_count = UserManager.getInstance(ForeverPicApplication.instance).user.getExtra().getAdFreqCount();
                    // The time setting is compared directly with the elapsed milliseconds; when
                    // either setting is missing or not a number, both fall back to 30000 (30
                    // seconds) and 3 clicks.
                    timeDiffInSec = Integer.parseInt(ad_freq_time);
                    currentClickCount = Integer.parseInt(ad_freq_count);
                } catch (Exception e) {
                    e.printStackTrace();
                    timeDiffInSec = 30000;
                    currentClickCount = 3;
                }

                Log.i("CustomAdsHelper ", "CustomAdsHelper  click_count::" + clickCount + " / "
                        + currentClickCount);
                Log.i("CustomAdsHelper ", "CustomAdsHelper  Interval ::" + millis + " / "
                        + timeDiffInSec);

                Log.i("AdsAdmob", "AdClickInterval:" + currentClickCount + " : AdTimeInterval:" + timeDiffInSec);

                if (millis > timeDiffInSec || clickCount >= currentClickCount) {
                    allowToShowAd = true;
                }
            }

            if (allowToShowAd) {

                // Counted when the ad is allowed, before it actually opens; this is the figure
                // loadAd compares with the session cap.
                sessionAdCount++;
                String ads_show_loader_enable = "0";

                try {
                    ads_show_loader_enable = ForeverPicApplication.instance.getExtras().getAds_show_loader_enable();
                } catch (Exception ignore) {}

                // With back-press ads on, or with no intent, the ad is shown at once; the spinner
                // path needs a main handler, an intent and the loader setting "1".
                if (isAdsOnBackPressEnabled(activity)) {
                    //no need to show loader
                } else if (ForeverPicApplication.mainHandler != null && intent != null
                        && !WallpaperUtils.isBlank(ads_show_loader_enable) && ads_show_loader_enable.equals("1")) {

                    // The cancellable spinner stays up while ShowDelayedAdRunnable, given this
                    // helper, the activity and the dialog, waits one second on the main handler;
                    // the stored close actions remain for redirectToScreen.
                    final KProgressHUD progressDialog = new KProgressHUD(activity);
                    progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    progressDialog.setCancellable(true);
                    progressDialog.setDimAmount(0.5f);
                    progressDialog.show();

                    ForeverPicApplication.mainHandler.postDelayed(
                            new ShowDelayedAdRunnable(this, activity, progressDialog), 1000L);

                    return;
                }

                showLoadedAd(activity);

                return;
            }
        }


        // isAnyAdLoaded is checked again, so a click is counted only when a loaded ad was held
        // back, not when there was nothing to show.
        if (isAnyAdLoaded()) {
            increaseClick();
        }

        redirectToScreen(false);
    }


    /**
     * Called by redirectToScreen before it starts any screen or finishes the activity.
     */
    public interface AdClosedListener {
        void onAdClosed();
    }


}
