// Stand-in for Google's User Messaging Platform: the consent status, kept across runs; an update finds consent not required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
    }

    private final SharedPreferences store;

    ConsentInformation(Context context) {
        store = context.getSharedPreferences("user_messaging_platform", Context.MODE_PRIVATE);
    }

    public int getConsentStatus() {
        return store.getInt("consent_status", ConsentStatus.UNKNOWN);
    }

    public boolean canRequestAds() {
        return getConsentStatus() == ConsentStatus.NOT_REQUIRED;
    }

    /**
     * Always stores NOT_REQUIRED and reports success, ignoring the activity and parameters and
     * never calling the failure listener, while the real SDK asks a server and may find consent
     * required or fail.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         final OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        store.edit().putInt("consent_status", ConsentStatus.NOT_REQUIRED).apply();
        new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
