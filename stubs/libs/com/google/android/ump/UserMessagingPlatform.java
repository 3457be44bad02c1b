// Stand-in for Google's User Messaging Platform (consent): no consent form is ever required here.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation(context.getApplicationContext());
        }
        return consentInformation;
    }

    /**
     * Never shows a form and reports dismissal at once, with an error only while the status is
     * UNKNOWN, while the real SDK shows the form when consent is required.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, final ConsentForm.OnConsentFormDismissedListener listener) {
        final FormError error = getConsentInformation(activity).getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN
                ? new FormError("Consent information has not been requested.") : null;
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(error));
    }
}
