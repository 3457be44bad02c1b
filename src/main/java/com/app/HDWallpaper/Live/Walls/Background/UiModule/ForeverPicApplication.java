/*
 * Application class that holds process-wide state in static fields, sets up the app context,
 * network monitor, Flurry and preferences in onCreate, and offers static helpers for ad checks,
 * ad-gated navigation and like/unlike bookkeeping. Like, unlike, wall and used-category ids build
 * up in AppPreferences as quoted comma-separated lists; incrementSendCounter calls syncLikeData
 * after a configurable number of calls, and a successful upload clears those stores. Ad flags come
 * from the PkgExtras of the user held by UserManager, through getExtras, with a fallback to false
 * or defaults when values are missing. onHomeStarted and onHomeDestroyed create and release the
 * app-open ad manager.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import ads.CustomAdsHelper;
import app.wallpaper.api.UserManager;
import app.wallpaper.api.WallpaperRequests;
import application.BaseApplication;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgExtras;
import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import prefs.AppPreferences;
import app.database.DatabaseHelper;

import com.android.installreferrer.api.InstallReferrerClient;

import network.ApiError;
import network.ApiRequest;

import app.prefs.PrefsHelper;

import app.wallpaper.NetworkMonitor;
import app.wallpaper.WallpaperUtils;

public class ForeverPicApplication extends BaseApplication {


    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onCreate; the static helpers that use it return early or false while it is null.
     */
    public static ForeverPicApplication instance;
    public static boolean widgetMode = false;
    public static boolean showFullPreview = false;
    public static int typeFirst = 1;
    public static int typeThird = 3;
    public static int typeSecond = 2;
    public static int typeFifth = 5;
    public static int typeFourth = 4;
    public static int typeSixth = 6;
    public static Context appContext = null;
    public static boolean wallpaperSetPending = false;
    /**
     * -1 means not read yet; isFourKResizeEnabled caches the stored value here on the first
     * successful read.
     */
    public static int fourKResizeState = -1;
    public static boolean splashAdShown, isHomeActive, launchFlag, refreshCarousel;
    public InstallReferrerClient adManager;
    public NetworkMonitor helper;
    public AppPreferences prefs;
    public int sampleSize = 4;
    public FirebaseAnalytics firebaseAnalytics;
    public boolean widgetState;
    public int sendCounter = 0;
    public int ratingCounter;
    public int ratingThreshold;
    public boolean ratingShown;
    public CustomAppOpenManager appOpenManager;

    /**
     * True only when the extras' ad-disable value equals "0", ignoring case; a null value or any
     * other exception gives false.
     */
    public static boolean isAdEnabled() {
        try {
            return instance.getExtras().getAdDisable().equalsIgnoreCase("0") ? true : false;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Requires isAdEnabled() true and ad_rectangle_enable "1"; any exception gives false.
     */
    public static boolean isRectangleAdEnabled() {
        try {
            if (isAdEnabled() && instance.getExtras().getAd_rectangle_enable().equalsIgnoreCase("1"))
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }

    }

    public static boolean isFourKResizeEnabled() {
        // Reads fourk_resize_bitmap once; while instance is null the state stays -1 and the read
        // is retried on the next call. Both -1 (no stored value) and 1 count as enabled, and any
        // other stored value, such as 0, gives false.
        if (fourKResizeState == -1) {
            try {
                if (instance != null) {
                    AppPreferences prefs = AppPreferences.getInstance(instance);
                    fourKResizeState = prefs.preferences.getInt("fourk_resize_bitmap", -1);
                }
            } catch (Exception e) {
            }
        }
        return fourKResizeState == -1 || fourKResizeState == 1;
    }

    /**
     * Shows an interstitial, handing it the intent and finish flag, when isAdsOnBackPressEnabled
     * is false; when it is true, the activity starts directly and is finished if requested.
     * finishWithAd takes the opposite branch.
     */
    public static void startActivityWithAd(final Activity _activity, final Intent intent, boolean finishActivity) {
        CustomAdsHelper.getInstance(_activity);
        if (!CustomAdsHelper.isAdsOnBackPressEnabled(_activity)) {
            CustomAdsHelper.getInstance(_activity).showInterstitial(_activity, intent, true, finishActivity);
            return;
        } else {
            _activity.startActivity(intent);

            if (finishActivity)
                _activity.finish();
        }

    }

    /**
     * Shows an interstitial with a null intent when isAdsOnBackPressEnabled is true, passing the
     * finish flag; otherwise it just finishes the activity.
     */
    public static void finishWithAd(final Activity _activity, final Intent intent, boolean finishActivity) {
        CustomAdsHelper.getInstance(_activity);
        if (CustomAdsHelper.isAdsOnBackPressEnabled(_activity)) {
            CustomAdsHelper.getInstance(_activity).showInterstitial(_activity, null, true, finishActivity);
        } else {
            _activity.finish();
        }
    }

    /**
     * Does nothing before onCreate has set instance. The pending flag and the type preference are
     * written before the database insert, and any Exception or Error from the insert is swallowed,
     * so both stay set even when the insert fails.
     */
    public static void setWallpaperOfType(int wallpaperSetType, final Object object) {
        if (instance == null)
            return;
        ForeverPicApplication.wallpaperSetPending = true;

        PrefsHelper.setInt(AppPreferences.getInstance(instance).preferences, "current_wallpaper_set_type", wallpaperSetType);

        try {
            DatabaseHelper db = new DatabaseHelper(instance);
            instance.getApplicationContext();
            db.insert(object);
        } catch (Exception e) {

        } catch (Error e) {
        }
    }

    /*
     * Appends the id, wrapped in single quotes, to the comma-separated unlike id list
     * eg. '1234','5678'
     * */
    public static void addUnlikeId(Context context, String Id) {
        try {
            AppPreferences prefs = AppPreferences.getInstance(context);
            // An empty list takes the bare quoted id; otherwise the quoted form is searched for,
            // so '12' is not matched by '123'. Example: "'12'" plus 34 becomes "'12','34'", and
            // adding 12 again changes nothing.
            if (prefs.getUnlikeIds().equalsIgnoreCase("")) {
                prefs.setUnlikeIds("'" + Id + "'");
            } else {
                if (!prefs.getUnlikeIds().contains("'" + Id + "'"))
                    prefs.setUnlikeIds(prefs.getUnlikeIds() + ",'" + Id + "'");
            }
        } catch (Exception e) {
        }

    }

    /*
     * Appends the id, wrapped in single quotes, to the comma-separated like id list
     * eg. '1234','5678'
     * */
    public static void addLikeId(Context context, String Id) {
        try {
            AppPreferences prefs = AppPreferences.getInstance(context);
            // Same rule as addUnlikeId, applied to the like list: the first id goes in without a
            // comma, duplicates of the quoted id are skipped, and preference exceptions are
            // ignored.
            if (prefs.getLikeIds().equalsIgnoreCase("")) {
                prefs.setLikeIds("'" + Id + "'");
            } else {
                if (!prefs.getLikeIds().contains("'" + Id + "'"))
                    prefs.setLikeIds(prefs.getLikeIds() + ",'" + Id + "'");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the extras of the user held by UserManager; if that lookup throws, a fresh PkgExtras
     * is returned, but a null from getExtra passes through unchanged.
     */
    public PkgExtras getExtras() {

        try {
            return UserManager.getInstance(appContext).user.getExtra();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new PkgExtras();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public void incrementActivityCount() {
        ratingCounter++;
    }

    /**
     * Called from the home screen's onCreate: reads the rating threshold and starts the app-open
     * manager, which unregisters its activity callbacks when the home screen is destroyed.
     */
    public void onHomeStarted() {
        // The threshold comes from extras once per home start. The manager is registered for
        // activity callbacks and as a process lifecycle observer before its first ad request.
        ratingThreshold = getExtras().getRatingThreshold();
        appOpenManager = new CustomAppOpenManager();
        appOpenManager.application = this;
        registerActivityLifecycleCallbacks(appOpenManager);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenManager);
        appOpenManager.requestAd();
    }

    public void onHomeDestroyed() {
        if (appOpenManager != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(appOpenManager);
            appOpenManager = null;
        }
    }

    public void incrementSendCounter() {

        // The threshold comes from send_data_click_count; a non-numeric or null value throws
        // NumberFormatException and falls back to 5, as does 0. Example: with a threshold of 3,
        // the third call resets sendCounter to 0 and triggers syncLikeData.
        int sendCounterVal;
        try {
            sendCounterVal = Integer.parseInt(getExtras().getSend_data_click_count());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            sendCounterVal = 5;
        }
        if (sendCounterVal == 0) {
            sendCounterVal = 5;
        }

        sendCounter++;
        if (sendCounter >= sendCounterVal) {
            sendCounter = 0;
            instance.syncLikeData();
        }
    }

    /**
     * Any Exception or Error while reading extras, including a null extras object, gives false.
     */
    public boolean isDoubleBlurryEnabled() {
        try {
            return getExtras().isDoubleBlurryEnable();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isWallSetScreenSizeEnabled() {
        try {
            return getExtras().isWallSetScreenSize();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uploads only when the like list is non-blank; the other lists go along in the same request.
     */
    public void syncLikeData() {

        prefs.getLikeIds();
        if (WallpaperUtils.isBlank(prefs.getLikeIds())) {
            return;
        }

        new WallpaperRequests(appContext).sendUserData(prefs.getUserId(), prefs.getUsedCategoryIds(), prefs.getLikeIds(), prefs.getWallIds(), prefs.preferences.getString("IS_UNLIKE_COUNT", ""), prefs.getUnlikeIds(), new ApiRequest.ListResultCallback() {
            @Override
            public void onSuccess(IModel model, int responseCode) {
                try {
                    IModelBase response = (IModelBase) model;
                    // Only a non-null response with a true status clears all five stores, so each
                    // upload starts a fresh batch; the failure and error callbacks keep the ids
                    // for the next attempt. commit writes the unlike count synchronously.
                    if (response != null && response.getStatus()) {
                        prefs.setLikeIds("");
                        prefs.setUsedCategoryIds("");
                        prefs.setUnlikeIds("");
                        prefs.setWallIds("");
                        prefs.preferences.edit().putString("IS_UNLIKE_COUNT", "").commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ApiError error) {

            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // On Android P and later, any process whose name differs from the package name gets that
        // name as its WebView data directory suffix. The name comes from matching this pid among
        // running processes; failures in the lookup or in setting the suffix are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // A WebView data directory can only be used by one process
                String processName = null;
                try {
                    ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

                    for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                        if (processInfo.pid == android.os.Process.myPid()) {
                            processName = processInfo.processName;
                            break;
                        }
                    }
                } catch (Exception e) {

                }

                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception e) {

            }
        }
        // appContext is set first because getExtras, and with it the ad checks, reach UserManager
        // through it.
        appContext = getApplicationContext();
        helper = new NetworkMonitor(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        instance = this;
        new FlurryAgent.Builder().withLogEnabled(false).build(instance, "YOUR_FLURRY_API_KEY");
        prefs = AppPreferences.getInstance(getApplicationContext());
        // Installs a VM policy with no detections or penalties, replacing any earlier one for the
        // process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

}
