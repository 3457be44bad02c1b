// Stand-in for Google Mobile Ads: rewarded ad; load() answers "no fill" unless a test sets AdLoadCallback.fill.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    /**
     * Context, ad unit id and request are ignored here, while the real SDK uses them to fetch an
     * ad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        AdLoadCallback.answer(callback, new RewardedAd() {
            FullScreenContentCallback content;

            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                content = callback;
            }

            public void show(Activity activity, OnUserEarnedRewardListener listener) {
                AdLoadCallback.show(content, () -> listener.onUserEarnedReward(new RewardItem() {
                }));
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
