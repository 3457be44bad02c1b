/*
 * Static methods pass an activity's pause and resume straight to IronSource, so callers need no
 * instance of this class.
 */
package tracking;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Holds the IronSource session: its interstitial listener and the activity pause/resume calls the
 * SDK needs.
 */
public class ActivityTracker {
    public static ActivityTracker instance;
    public final Context context;
    public InterstitialListener listener;

    public ActivityTracker(Context context) {
        this.context = context;
    }

    public static void onActivityPaused(Activity activity) {
        IronSource.onPause(activity);
    }

    public static void onActivityResumed(Activity activity) {
        IronSource.onResume(activity);
    }
}
