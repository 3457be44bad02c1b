// Stand-in for Google Mobile Ads: native ad loader; loadAd() answers "no fill" through its AdListener unless a test sets fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    public static boolean fill;
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // No network fetch happens here: with fill set, the listener gets a fake ad whose
            // headline is the ad unit ID.
            if (fill && builder.nativeListener != null) {
                builder.nativeListener.onNativeAdLoaded(new NativeAd() {
                    public String getHeadline() {
                        return builder.adUnitId;
                    }

                    public String getBody() {
                        return "";
                    }

                    public String getCallToAction() {
                        return "Open";
                    }

                    public void destroy() {
                    }
                });
            } else if (builder.adListener != null) {
                builder.adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        /**
         * The options are ignored in this stub, unlike the real loader, which applies them.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
