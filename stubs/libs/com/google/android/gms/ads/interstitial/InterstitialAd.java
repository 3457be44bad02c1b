// Stand-in for Google Mobile Ads: interstitial ad; load() answers "no fill" unless a test sets AdLoadCallback.fill.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    /**
     * Context, ad unit id and request are ignored here, while the real SDK uses them to fetch an
     * ad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdLoadCallback.answer(callback, new InterstitialAd() {
            FullScreenContentCallback content;

            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                content = callback;
            }

            public void show(Activity activity) {
                AdLoadCallback.show(content, null);
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
