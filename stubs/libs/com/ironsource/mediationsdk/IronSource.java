// Stand-in for ironSource's legacy interstitial API (the served mediation-sdk lacks it): every load answers "no fill".
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static InterstitialListener interstitialListener;
    private static Activity resumedActivity;

    public enum AD_UNIT {INTERSTITIAL}

    /**
     * The app key and ad units are ignored here, and completion is posted at once, while the real
     * SDK first initializes its mediation networks.
     */
    public static void init(Context context, String appKey, final InitializationListener listener, AD_UNIT... adUnits) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
        }
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void removeInterstitialListener() {
        interstitialListener = null;
    }

    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    /**
     * Always fails here, at once, with the no-activity error when nothing is resumed, while the
     * real SDK shows a loaded ad.
     */
    public static void showInterstitial() {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdShowFailed(resumedActivity == null
                    ? new IronSourceError(IronSourceError.ERROR_CODE_NO_ACTIVITY, "No resumed activity to show on")
                    : new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
        }
    }
}
