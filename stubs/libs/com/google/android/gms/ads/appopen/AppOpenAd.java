// Stand-in for Google Mobile Ads: app-open ad; load() answers "no fill" unless a test sets AdLoadCallback.fill.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class AppOpenAd {
    /**
     * Context, ad unit id, request and orientation are all ignored here, while the real SDK uses
     * them to fetch an ad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        AdLoadCallback.answer(callback, new AppOpenAd() {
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

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
