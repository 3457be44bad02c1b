// Stand-in for Meta Audience Network (the served SDK calls its servers and never answers here): initialization succeeds at once.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        String getMessage();
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            // The real SDK contacts its servers; this stub reports success on the next main-loop
            // turn.
            new Handler(Looper.getMainLooper()).post(() -> {
                initialized = true;
                if (listener != null) {
                    listener.onInitialized(() -> "Initialized");
                }
            });
        }
    }
}
