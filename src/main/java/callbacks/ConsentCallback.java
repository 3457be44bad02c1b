/*
 * Used as both the consent form's dismiss listener and the update-failure listener in
 * ConsentManager. Each outcome starts ad setup on the splash screen.
 */
package callbacks;

import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.ads.init.AdInitConsentTask;

/**
 * Ends the consent flow of the splash: whatever the outcome, the ad SDKs start next.
 */
public class ConsentCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final SplashScreenActivity activity;
    public final int requestCode;

    public ConsentCallback(SplashScreenActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        // Errors are only logged with the request code; they do not stop ad setup.
        if (formError != null) {
            Log.i("ConsentMsg", "ConsentMsg::::: " + requestCode + " : " + formError.getMessage());
        }
        // Posted to the UI thread because ad setup touches the splash activity.
        activity.runOnUiThread(new AdInitConsentTask(activity));
    }
}
