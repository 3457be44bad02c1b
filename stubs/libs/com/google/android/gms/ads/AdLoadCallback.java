// Stand-in for Google Mobile Ads: result of a full-screen ad load; loads answer "no fill" unless a test sets fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {
    public static boolean fill;

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public static void failNoFill(final AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    public static <AdT> void answer(final AdLoadCallback<AdT> callback, final AdT ad) {
        // The real SDK fetches the ad over the network; here only the static fill flag picks the
        // outcome.
        if (fill) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
        } else {
            failNoFill(callback);
        }
    }

    // A filled ad's show(): opens, grants the reward if any, and is closed on the next main-loop turn.
    public static void show(final FullScreenContentCallback content, Runnable reward) {
        if (content != null) content.onAdShowedFullScreenContent();
        if (reward != null) reward.run();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (content != null) content.onAdDismissedFullScreenContent();
        });
    }
}
