/*
 * Wraps the User Messaging Platform consent info for one context. requestConsent refreshes consent
 * status, then shows the form only if required, and in every case ends in the given callback.
 */
package app.push.notify;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import callbacks.ConsentCallback;

public class ConsentManager {
    /**
     * Not set by this class.
     */
    public static ConsentManager instance;
    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Passes through the SDK's answer about whether ads may be requested under the current
     * consent.
     */
    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public void requestConsent(final Activity activity, final ConsentCallback callback) {
        // On success the callback is the dismiss listener of the form, if one is shown. On failure
        // the same callback gets the update's FormError, so the splash goes on either way.
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, callback), callback::onConsentFormDismissed);
    }
}
