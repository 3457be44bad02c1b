/*
 * Sends a category, action and label to Firebase Analytics through the application instance, and
 * does nothing when that is not set up.
 */
package analytics;

import android.os.Bundle;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {

    /**
     * The category becomes the event name, and the action and label go in as the "action" and
     * "label" string parameters.
     */
    public static void logEvent(String category, String action, String label) {
        try {
            ForeverPicApplication app = ForeverPicApplication.instance;
            // Null when the application or its analytics object is missing, and then nothing is
            // logged.
            FirebaseAnalytics firebaseAnalytics = app == null ? null : app.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("action", action);
                bundle.putString("label", label);
                // Any Exception or Error thrown while logging is swallowed, so logging never
                // breaks the caller.
                firebaseAnalytics.logEvent(category, bundle);
            }
        } catch (Exception | Error ignore) {
        }
    }
}
