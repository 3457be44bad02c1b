// Stand-in for the AppLovin SDK: MAX app-open ad; loads and shows as the interstitial stand-in does ("no fill").
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxAppOpenAd extends MaxInterstitialAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, context);
    }
}
